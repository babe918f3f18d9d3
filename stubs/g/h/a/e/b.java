// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve, under the names the app calls: the cards of the screen, in order.
// Builder: a the cards.
package g.h.a.e;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final List<a> cards;

    public b(b_2 builder, Object unused) {
        cards = builder.a;
    }

    public static class b_2 {
        public final List<a> a = new ArrayList<>();
    }
}
