// Stand-in for Firebase Auth's FirebaseUser (see FirebaseAuth.java). Its ID token
// (FirebaseAuth.h) names the verified phone number as "firebase:<phone>", the form the backend
// stand-in accepts. V0 is the name the app's code uses for the user's FirebaseApp.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

public class FirebaseUser {
    final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** The stand-in has one FirebaseAuth and no configured app, so there is no app object. */
    public FirebaseApp V0() {
        return null;
    }
}
