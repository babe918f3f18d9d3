// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), a sign-in service this build
// cannot reach. It is not the library: it checks the code that PhoneAuthProvider issued and
// keeps the signed-in user in memory, with only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Succeeds when the credential's code is the one issued for its verification id. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.check(credential);
        if (phone == null) {
            return Tasks.forException(new FirebaseException("The verification code is invalid."));
        }
        // The user is kept only in this object, so a new process starts signed out; Firebase Auth
        // restores the signed-in user across app launches.
        currentUser = new FirebaseUser(phone);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
