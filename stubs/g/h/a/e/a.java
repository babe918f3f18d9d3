// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve, under the names the app calls: a titled group of rows. Builder: b(int)
// title, b the rows, a() builds.
package g.h.a.e;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final int title;
    public final List<g.h.a.d.b> items;

    a(b builder) {
        title = builder.title;
        items = builder.b;
    }

    public static class b {
        private int title;
        public final List<g.h.a.d.b> b = new ArrayList<>();

        public void b(int title) {
            this.title = title;
        }

        public a a() {
            return new a(this);
        }
    }
}
