// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve: the cards of the screen, in order.
package com.danielstone.materialaboutlibrary.model;

import java.util.ArrayList;
import java.util.List;

public class MaterialAboutList {
    public final List<MaterialAboutCard> cards;

    MaterialAboutList(Builder builder) {
        cards = builder.cards;
    }

    public static class Builder {
        private final List<MaterialAboutCard> cards = new ArrayList<>();

        public Builder addCard(MaterialAboutCard card) {
            cards.add(card);
            return this;
        }

        public MaterialAboutList build() {
            return new MaterialAboutList(this);
        }
    }
}
