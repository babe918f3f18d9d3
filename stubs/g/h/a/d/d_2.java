// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve, under the names the app calls: the app's name and icon at the top of a
// card. Builder: a = text, b = icon.
package g.h.a.d;

public class d_2 extends g.h.a.d.b {

    public d_2(b builder, Object unused) {
        super(builder.a, builder.b);
    }

    public static class b {
        public int a;
        public int b;
    }
}
