// Stand-in for the Places SDK widget (com.google.android.libraries.places:places); the served
// versions lack the classes the app calls. It is not the library and talks to no service.
package com.google.android.libraries.places.api.model;

/**
 * Library also has GEOCODE, REGIONS.
 */
public enum TypeFilter {
    ESTABLISHMENT,
    CITIES
}
