// Stand-in for Firebase Auth's FirebaseUser (see FirebaseAuth.java). Its ID token names the
// verified phone number as "firebase:<phone>", the form the backend stand-in accepts.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** The user's ID token. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Ignores forceRefresh and returns no signed JWT, unlike Firebase.
        return Tasks.forResult(new GetTokenResult("firebase:" + phoneNumber));
    }
}
