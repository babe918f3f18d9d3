/*
 * Observes a map of field names to messages and updates the error text on three input layouts
 * together.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

/**
 * Shows server errors on the phone, OTP and name fields; a field missing from the map shows none.
 */
public final class ErrorMapObserver implements Observer<Map<String, String>> {
    public final TextInputLayout phoneLayout;
    public final TextInputLayout otpLayout;
    public final TextInputLayout nameLayout;

    public ErrorMapObserver(TextInputLayout phoneLayout, TextInputLayout otpLayout, TextInputLayout nameLayout) {
        this.phoneLayout = phoneLayout;
        this.otpLayout = otpLayout;
        this.nameLayout = nameLayout;
    }

    @Override
    public final void onChanged(Map<String, String> map) {
        // A null map clears all three errors, because setError(null) removes a TextInputLayout's
        // error.
        phoneLayout.setError(map != null ? map.get("phone") : null);
        // Keys are "phone", "otp" and "name"; any other keys in the map are ignored.
        otpLayout.setError(map != null ? map.get("otp") : null);
        nameLayout.setError(map != null ? map.get("name") : null);
    }
}
