// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve. It is not the library: the app's name and icon at the top of a card.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutTitleItem extends MaterialAboutItem {

    public MaterialAboutTitleItem(Builder builder) {
        super(builder.text, builder.icon);
    }

    /**
     * Fields only; library's Builder has setters and build().
     */
    public static class Builder {
        public int text;
        public int icon;
    }
}
