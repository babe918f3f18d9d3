// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve. It is not the library: the fragment lays the list's cards out as plain
// views (a card title, then one row per item) in a scroll view, with only the members the app
// calls.
package com.danielstone.materialaboutlibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

public abstract class MaterialAboutFragment extends Fragment {

    protected abstract MaterialAboutList getMaterialAboutList(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout cards = new LinearLayout(context);
        cards.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        for (MaterialAboutCard card : getMaterialAboutList(context).cards) {
            if (card.title != 0) {
                TextView title = new TextView(context);
                title.setText(card.title);
                title.setPadding(padding, padding, padding, 0);
                // Titles always take this fixed color, where the library's cards follow the theme.
                title.setTextColor(0xFFE91E63);
                cards.addView(title);
            }
            for (MaterialAboutItem item : card.items) {
                cards.addView(item.createView(context, padding));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(cards);
        return scroll;
    }
}
