// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve, under the names the app calls (g.h.a.a is the fragment, Q its list). It
// is not the library: the fragment lays the list's cards out as plain views (a card title, then one
// row per item) in a scroll view, with only the members the app calls.
package g.h.a;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public abstract class a extends Fragment {

    protected abstract g.h.a.e.b Q(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout cards = new LinearLayout(context);
        cards.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        for (g.h.a.e.a card : Q(context).cards) {
            if (card.title != 0) {
                TextView title = new TextView(context);
                title.setText(card.title);
                title.setPadding(padding, padding, padding, 0);
                title.setTextColor(0xFFE91E63);
                cards.addView(title);
            }
            for (g.h.a.d.b item : card.items) {
                cards.addView(item.createView(context, padding));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(cards);
        return scroll;
    }
}
