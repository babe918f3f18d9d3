// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve. It is not the library: the cards of the screen, in order.
package com.danielstone.materialaboutlibrary.model;

import java.util.ArrayList;
import java.util.List;

public class MaterialAboutList {
    public final List<MaterialAboutCard> cards;

    public MaterialAboutList(Builder builder) {
        cards = builder.cards;
    }

    /**
     * No addCard() or build(); callers fill cards directly.
     */
    public static class Builder {
        public final List<MaterialAboutCard> cards = new ArrayList<>();
    }
}
