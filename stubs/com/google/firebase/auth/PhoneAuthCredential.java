// Stand-in for Firebase Auth's PhoneAuthCredential (see FirebaseAuth.java). S0 is the name the
// app's code uses for PhoneAuthProvider.getCredential.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    /** The credential pairing a verification id with the code the user typed. */
    public static PhoneAuthCredential S0(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
