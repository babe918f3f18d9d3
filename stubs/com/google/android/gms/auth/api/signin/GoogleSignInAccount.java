// Stand-in for Google Sign-In's GoogleSignInAccount (see GoogleSignIn.java).
package com.google.android.gms.auth.api.signin;

/**
 * Only getIdToken here; the library also has getEmail().
 */
public final class GoogleSignInAccount {
    private final String email;
    private final boolean idToken;

    GoogleSignInAccount(String email, boolean idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    /** Null unless the options asked for an ID token, as with the library. */
    public String getIdToken() {
        return idToken ? "google:" + email : null;
    }
}
