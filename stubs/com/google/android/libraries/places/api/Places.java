// Stand-in for the Places SDK widget (com.google.android.libraries.places:places); the served
// versions lack the classes the app calls. It is not the library and talks to no service.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private Places() {
    }

    /**
     * Nothing to set up: the stand-in needs no API key, so its search works without this call.
     */
    public static void initialize(Context context, String apiKey) {
    }
}
