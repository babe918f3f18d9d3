/*
 * Validates the OTP typed on the phone-login screen. When it is present, turns it and the stored
 * verification id into a Firebase credential and signs in; otherwise publishes a map of field
 * errors.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;
import java.util.Map;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final PhoneLoginFirebaseActivity activity;

    public OtpVerifyClickListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clearing first lets observers drop a stale error before the new check runs.
        activity.viewModel.errors.setValue(null);

        Map<String, String> errors = new HashMap<>();

        // Only emptiness is checked here; format and length are not.
        if (TextUtils.isEmpty(activity.viewModel.otp)) {
            errors.put("otp", activity.getString(R.string.error_field_required));
        }

        if (errors.isEmpty()) {
            // activity.verificationId must already hold the id from an earlier code request.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(activity.verificationId,
                    activity.viewModel.otp);

            activity.signIn(credential);
        } else {
            activity.viewModel.errors.setValue(errors);
        }
    }
}
