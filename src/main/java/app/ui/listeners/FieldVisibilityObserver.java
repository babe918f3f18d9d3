package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows or hides the entry fields when the observed flag changes. Submit is enabled only while
 * they are visible.
 */
public final class FieldVisibilityObserver implements Observer<Boolean> {
    public final PhoneLoginActivity host;
    public final TextInputLayout nameLayout;
    public final TextInputLayout otpLayout;
    public final View verifyButton;

    public FieldVisibilityObserver(PhoneLoginActivity host, TextInputLayout nameLayout, TextInputLayout otpLayout, View verifyButton) {
        this.host = host;
        this.nameLayout = nameLayout;
        this.otpLayout = otpLayout;
        this.verifyButton = verifyButton;
    }

    @Override
    public final void onChanged(Boolean isVisible) {
        Boolean userExists = host.viewModel.userExists.getValue();
        // The name field appears only for a new user. userExists must hold a value by the time
        // this runs, because a null Boolean cannot be unboxed.
        nameLayout.setVisibility(isVisible && !userExists ? View.VISIBLE : View.GONE);
        otpLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Focus moves to the OTP field only when the fields appear.
        if (isVisible) otpLayout.requestFocus();
        verifyButton.setEnabled(isVisible);
    }
}
