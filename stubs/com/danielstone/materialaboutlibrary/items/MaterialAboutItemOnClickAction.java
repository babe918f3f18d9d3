// Stand-in for Material About Library (com.github.daniel-stoneuk:material-about-library), which the
// registry does not serve. It is not the library: the action a row runs when it is clicked.
package com.danielstone.materialaboutlibrary.items;

public interface MaterialAboutItemOnClickAction {
    void onClick();
}
