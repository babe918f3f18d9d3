// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve: a row with an optional second line that runs its action when clicked.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialAboutActionItem extends MaterialAboutItem {
    private final String subText;
    private final MaterialAboutItemOnClickAction action;

    MaterialAboutActionItem(Builder builder) {
        super(builder.text, builder.icon);
        subText = builder.subText;
        action = builder.action;
    }

    @Override
    public View createView(Context context, int padding) {
        LinearLayout row = (LinearLayout) super.createView(context, padding);
        if (!TextUtils.isEmpty(subText)) {
            TextView label = (TextView) row.getChildAt(row.getChildCount() - 1);
            label.append("\n" + subText);
        }
        if (action != null) {
            row.setOnClickListener(v -> action.onClick());
        }
        return row;
    }

    public static class Builder {
        private int text;
        private int icon;
        private String subText;
        private MaterialAboutItemOnClickAction action;

        public Builder text(int text) {
            this.text = text;
            return this;
        }

        public Builder subText(String subText) {
            this.subText = subText;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setOnClickAction(MaterialAboutItemOnClickAction action) {
            this.action = action;
            return this;
        }

        public MaterialAboutActionItem build() {
            return new MaterialAboutActionItem(this);
        }
    }
}
