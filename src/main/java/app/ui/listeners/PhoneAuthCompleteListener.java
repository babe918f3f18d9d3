/*
 * Handles the result of a Firebase phone sign-in. On success it fetches the user's ID token and
 * passes it on to SignInTokenListener; on failure it closes the progress HUD and shows an
 * invalid-OTP error.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;

public final class PhoneAuthCompleteListener implements OnCompleteListener<AuthResult> {
    public final PhoneLoginFirebaseActivity activity;

    public PhoneAuthCompleteListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            FirebaseUser currentUser = task.getResult().getUser();
            // false reuses the cached token unless it has expired, and the listener is bound to
            // the activity's lifecycle.
            currentUser.getIdToken(false)
                    .addOnCompleteListener(activity, new SignInTokenListener(activity, task));
        } else {
            // The HUD may never have been created or may already be hidden, hence both checks.
            if (activity.progressHud != null && activity.progressHud.isShowing()) {
                activity.progressHud.dismiss();
            }

            HashMap<String, String> errors = new HashMap<>();

            // Every failure cause is reported the same way, as an invalid OTP under the "otp" key.
            errors.put("otp", activity.getString(R.string.error_invalid_otp));

            activity.viewModel.errors.setValue(errors);
        }
    }
}
