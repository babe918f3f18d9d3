// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve: the app's name and icon at the top of a card.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutTitleItem extends MaterialAboutItem {

    MaterialAboutTitleItem(Builder builder) {
        super(builder.text, builder.icon);
    }

    public static class Builder {
        private int text;
        private int icon;

        public Builder text(int text) {
            this.text = text;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public MaterialAboutTitleItem build() {
            return new MaterialAboutTitleItem(this);
        }
    }
}
