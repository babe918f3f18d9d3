// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve. It is not the library: a titled group of rows.
package com.danielstone.materialaboutlibrary.model;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;

import java.util.ArrayList;
import java.util.List;

public class MaterialAboutCard {
    public final int title;
    public final List<MaterialAboutItem> items;

    MaterialAboutCard(Builder builder) {
        title = builder.title;
        items = builder.items;
    }

    public static class Builder {
        private int title;
        public final List<MaterialAboutItem> items = new ArrayList<>();

        /**
         * Returns nothing, so unlike the library's Builder the calls cannot be chained.
         */
        public void title(int title) {
            this.title = title;
        }

        public MaterialAboutCard build() {
            return new MaterialAboutCard(this);
        }
    }
}
