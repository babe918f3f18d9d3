// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve, under the names the app calls: a row with an optional second line that
// runs its action when clicked. Builder: a = action, b(int) icon, c(String) / c subtext, d(int)
// text, a() builds.
package g.h.a.d;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a extends g.h.a.d.b {
    private final String subText;
    private final c action;

    a(b builder) {
        super(builder.text, builder.icon);
        subText = builder.c;
        action = builder.a;
    }

    @Override
    public View createView(Context context, int padding) {
        LinearLayout row = (LinearLayout) super.createView(context, padding);
        if (!TextUtils.isEmpty(subText)) {
            TextView label = (TextView) row.getChildAt(row.getChildCount() - 1);
            label.append("\n" + subText);
        }
        if (action != null) {
            row.setOnClickListener(v -> action.a());
        }
        return row;
    }

    public static class b {
        private int text;
        private int icon;
        public String c;
        public c a;

        public void d(int text) {
            this.text = text;
        }

        public void c(String subText) {
            this.c = subText;
        }

        public void b(int icon) {
            this.icon = icon;
        }

        public a a() {
            return new a(this);
        }
    }
}
