// Stand-in for Google Sign-In's GoogleSignInOptions (see GoogleSignIn.java).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    static final String EXTRA_ID_TOKEN = "id_token";
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    final boolean idToken;

    private GoogleSignInOptions(boolean idToken) {
        this.idToken = idToken;
    }

    public static final class Builder {
        private boolean idToken;

        public Builder(GoogleSignInOptions options) {
            idToken = options.idToken;
        }

        public Builder requestIdToken(String serverClientId) {
            // The client ID is ignored; the library issues the token for that audience.
            idToken = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idToken);
        }
    }
}
