package app.ui.listeners;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.activities.EmailLoginActivity;

import androidx.lifecycle.Observer;

/**
 * Shows the login fields and enables submit from one Boolean. Email visibility also depends on
 * userExists.
 */
public final class EmailLoginVisibilityObserver implements Observer {
    public final EmailLoginActivity activity;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final View submitView;

    public EmailLoginVisibilityObserver(EmailLoginActivity activity,
                                        TextInputLayout emailLayout,
                                        TextInputLayout passwordLayout,
                                        View submitView) {
        this.activity = activity;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.submitView = submitView;
    }

    @Override
    public void onChanged(Object o) {
        Boolean aBoolean = (Boolean) o;
        // userExists is read only when this observer fires. A change to it alone does not update
        // the views.
        Boolean shouldHide = activity.viewModel.userExists.getValue();
        // Email shows only when the value is true and userExists is false. Password follows the
        // value alone.
        emailLayout.setVisibility(aBoolean && !shouldHide ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(aBoolean ? View.VISIBLE : View.GONE);

        if (aBoolean) {
            // Focus goes to the password field, not email, since email may stay hidden.
            passwordLayout.requestFocus();
        }

        submitView.setEnabled(aBoolean);
    }
}
