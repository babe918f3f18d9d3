// Stand-in for LatLng of the Maps SDK (com.google.android.gms:play-services-maps), the type of
// Place.getLatLng() in the Places stand-in. It is not the library: only the two coordinates.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // No clamping or wrapping, unlike the library.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
