package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows or hides the entry fields when the observed flag changes. Submit is enabled only while
 * they are visible.
 */
public final class FieldVisibilityObserver implements Observer<Boolean> {
    public final PhoneLoginActivity host;
    public final TextInputLayout titleLayout;
    public final TextInputLayout emailLayout;
    public final View submitView;

    public FieldVisibilityObserver(PhoneLoginActivity host, TextInputLayout titleLayout, TextInputLayout emailLayout, View submitView) {
        this.host = host;
        this.titleLayout = titleLayout;
        this.emailLayout = emailLayout;
        this.submitView = submitView;
    }

    @Override
    public final void onChanged(Boolean isVisible) {
        PhoneLoginActivity host = this.host;
        LinearLayout titleLayout = this.titleLayout;
        LinearLayout emailLayout = this.emailLayout;
        View submitView = this.submitView;
        Boolean isLogin = host.viewModel.userExists.getValue();
        // The title field appears only for a new user. userExists must hold a value by the time
        // this runs, because a null Boolean cannot be unboxed.
        titleLayout.setVisibility(isVisible && !isLogin ? View.VISIBLE : View.GONE);
        emailLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Focus moves to the email field only when the fields appear.
        if (isVisible) emailLayout.requestFocus();
        submitView.setEnabled(isVisible);
    }
}
