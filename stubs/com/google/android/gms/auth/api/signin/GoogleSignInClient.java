// Stand-in for Google Sign-In's GoogleSignInClient (see GoogleSignIn.java).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/**
 * No signOut() or silentSignIn() here, unlike the library's client.
 */
public final class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class).putExtra(GoogleSignInOptions.EXTRA_ID_TOKEN, options.idToken);
    }
}
