/*
 * Shows per-field validation messages on the email, OTP and name input layouts, taken from a map
 * keyed by "email", "otp" and "name".
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

public final class FormErrorObserver implements Observer {
    public final TextInputLayout emailLayout;
    public final TextInputLayout otpLayout;
    public final TextInputLayout nameLayout;

    public FormErrorObserver(TextInputLayout emailLayout, TextInputLayout otpLayout, TextInputLayout nameLayout) {
        this.emailLayout = emailLayout;
        this.otpLayout = otpLayout;
        this.nameLayout = nameLayout;
    }

    @Override
    public final void onChanged(Object errors) {
        Map map = (Map) errors;
        // All three errors are cleared first, so a field missing from the new map, or a null map,
        // ends up with no error shown.
        emailLayout.setError(null);
        otpLayout.setError(null);
        nameLayout.setError(null);
        if (map != null) {
            // Keys other than these three are ignored; a key that is present with a null value
            // also leaves that field without an error.
            if (map.containsKey("email")) {
                emailLayout.setError((CharSequence) map.get("email"));
            }
            if (map.containsKey("otp")) {
                otpLayout.setError((CharSequence) map.get("otp"));
            }
            if (map.containsKey("name")) {
                nameLayout.setError((CharSequence) map.get("name"));
            }
        }
    }
}
