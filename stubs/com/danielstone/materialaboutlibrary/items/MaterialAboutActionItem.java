// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve. It is not the library: a row with an optional second line that runs its
// action when clicked.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialAboutActionItem extends MaterialAboutItem {
    private final String subText;
    private final MaterialAboutItemOnClickAction onClickAction;

    MaterialAboutActionItem(Builder builder) {
        super(builder.text, builder.icon);
        subText = builder.subText;
        onClickAction = builder.onClickAction;
    }

    @Override
    public View createView(Context context, int padding) {
        LinearLayout row = (LinearLayout) super.createView(context, padding);
        if (!TextUtils.isEmpty(subText)) {
            TextView label = (TextView) row.getChildAt(row.getChildCount() - 1);
            label.append("\n" + subText);
        }
        if (onClickAction != null) {
            row.setOnClickListener(v -> onClickAction.onClick());
        }
        return row;
    }

    public static class Builder {
        private int text;
        private int icon;
        public String subText;
        public MaterialAboutItemOnClickAction onClickAction;

        /**
         * These setters return nothing, so calls cannot be chained as with the library's Builder,
         * whose setters return the Builder.
         */
        public void text(int text) {
            this.text = text;
        }

        public void subText(String subText) {
            this.subText = subText;
        }

        public void icon(int icon) {
            this.icon = icon;
        }

        public MaterialAboutActionItem build() {
            return new MaterialAboutActionItem(this);
        }
    }
}
