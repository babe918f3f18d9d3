// Stand-in for Firebase Auth's PhoneAuthProvider (see FirebaseAuth.java). No SMS is sent: the
// 6-digit code for a number is printed to System.out and kept for lastCode(phone).
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String[]> SESSIONS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** The credential pairing a verification id with the code the user typed. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The last code issued for a number in E.164 form, or null. */
    public static synchronized String lastCode(String phoneNumber) {
        String code = null;
        for (String[] session : SESSIONS.values()) {
            if (session[0].equals(phoneNumber)) code = session[1];
        }
        return code;
    }

    /** The phone number when the credential's code matches its session; the session is used up. */
    static synchronized String check(PhoneAuthCredential credential) {
        String[] session = SESSIONS.get(credential.verificationId);
        if (session == null || !session[1].equals(credential.smsCode)) return null;
        // Sessions never expire here, and a wrong code leaves the session open for another try,
        // while Firebase verification codes expire.
        SESSIONS.remove(credential.verificationId);
        return session[0];
    }

    /** Issues a code for the number (spaces and dashes ignored) and reports on the main thread. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        // timeout, unit and activity are ignored, and onVerificationCompleted is never called;
        // Firebase sends an SMS and may call onVerificationCompleted itself when it verifies the
        // number without the user typing the code.
        String phone = phoneNumber.replaceAll("[\\s()-]", "");
        Handler main = new Handler(Looper.getMainLooper());
        if (!phone.matches("\\+\\d{7,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseException("The format of the phone number is invalid.")));
            return;
        }
        String id = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (PhoneAuthProvider.class) {
            SESSIONS.put(id, new String[] {phone, code});
        }
        System.out.println("[firebase stand-in] code for " + phone + ": " + code);
        main.post(() -> callbacks.onCodeSent(id, new ForceResendingToken()));
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
