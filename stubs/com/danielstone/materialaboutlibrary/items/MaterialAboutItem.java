// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve. It is not the library: one row of a card, drawn as an icon beside its
// text.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class MaterialAboutItem {
    final int text;
    final int icon;

    MaterialAboutItem(int text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    /**
     * The library draws items through its adapter's view holders; this stub builds each row's
     * views itself.
     */
    public View createView(Context context, int padding) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        if (icon != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(icon);
            row.addView(image, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        }
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(padding, 0, 0, 0);
        row.addView(label);
        return row;
    }
}
