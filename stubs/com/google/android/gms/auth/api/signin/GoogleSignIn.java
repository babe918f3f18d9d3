// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), a sign-in service this
// build cannot reach. It is not the library: the sign-in screen asks for the account's email, and
// the account's ID token names it as "google:<email>", the form the backend stand-in accepts.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account chosen on the sign-in screen; fails with status 12501 when it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("email"),
                data.getBooleanExtra(GoogleSignInOptions.EXTRA_ID_TOKEN, false)));
    }
}
