/*
 * Forwards a click straight to the activity's sendVerificationCode; the listener keeps no state
 * beyond the activity reference.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.PhoneLoginFirebaseActivity;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final PhoneLoginFirebaseActivity activity;

    public PhoneLoginClickListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendVerificationCode();
    }
}
