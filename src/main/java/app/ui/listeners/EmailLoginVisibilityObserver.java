package app.ui.listeners;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.activities.EmailLoginActivity;

import androidx.lifecycle.Observer;

/**
 * Shows the login fields and enables submit from one Boolean. Name visibility also depends on
 * userExists.
 */
public final class EmailLoginVisibilityObserver implements Observer {
    public final EmailLoginActivity activity;
    public final TextInputLayout nameLayout;
    public final TextInputLayout otpLayout;
    public final View verifyButton;

    public EmailLoginVisibilityObserver(EmailLoginActivity activity,
                                        TextInputLayout nameLayout,
                                        TextInputLayout otpLayout,
                                        View verifyButton) {
        this.activity = activity;
        this.nameLayout = nameLayout;
        this.otpLayout = otpLayout;
        this.verifyButton = verifyButton;
    }

    @Override
    public void onChanged(Object value) {
        Boolean otpSent = (Boolean) value;
        // userExists is read only when this observer fires. A change to it alone does not update
        // the views.
        Boolean userExists = activity.viewModel.userExists.getValue();
        // Name shows only when the value is true and userExists is false. OTP follows the
        // value alone.
        nameLayout.setVisibility(otpSent && !userExists ? View.VISIBLE : View.GONE);
        otpLayout.setVisibility(otpSent ? View.VISIBLE : View.GONE);

        if (otpSent) {
            // Focus goes to the OTP field, not name, since name may stay hidden.
            otpLayout.requestFocus();
        }

        verifyButton.setEnabled(otpSent);
    }
}
