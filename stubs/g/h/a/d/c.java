// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve, under the names the app calls: the action a row runs when it is clicked.
package g.h.a.d;

public interface c {
    void a();
}
