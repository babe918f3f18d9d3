// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): the library
// needs a configured FirebaseApp and Google's link service, neither of which this app has. It is
// not the library; it holds only the members the app calls.
package com.google.firebase.dynamiclinks;

/**
 * Entry point: createDynamicLink() starts a link builder.
 */
public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        // Needs no initialized FirebaseApp; the library's getInstance throws without one.
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
