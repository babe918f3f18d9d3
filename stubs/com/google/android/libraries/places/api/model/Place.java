// Stand-in for the Places SDK widget (com.google.android.libraries.places:places); the served
// versions lack the classes the app calls. It is not the library and talks to no service.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place picked in the search. In the stand-in only the name is known: getId() and getLatLng()
 * give null.
 */
public abstract class Place {

    /**
     * The library's Field has many more values, such as ADDRESS.
     */
    public enum Field {
        ID,
        NAME,
        LAT_LNG
    }

    public abstract String getId();

    public abstract String getName();

    public abstract LatLng getLatLng();
}
