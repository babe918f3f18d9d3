/*
 * Shows server validation errors on the edit profile form. Each emitted map of field name to
 * message first resets all six input layouts, then sets an error only on the fields the map names.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

public final class ProfileErrorObserver implements Observer {

    public final TextInputLayout locationLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout bioLayout;

    public ProfileErrorObserver(TextInputLayout locationLayout,
                                TextInputLayout nameLayout,
                                TextInputLayout usernameLayout,
                                TextInputLayout emailLayout,
                                TextInputLayout phoneLayout,
                                TextInputLayout bioLayout) {
        this.locationLayout = locationLayout;
        this.nameLayout = nameLayout;
        this.usernameLayout = usernameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.bioLayout = bioLayout;
    }

    @Override
    public void onChanged(Object value) {
        // The value must be a map or null, because any other type makes the cast throw.
        Map<?, ?> errorMap = (Map<?, ?>) value;
        // Clearing every layout first removes messages from the previous submission, so a field
        // fixed since then no longer shows its old error.
        locationLayout.setError(null);
        nameLayout.setError(null);
        usernameLayout.setError(null);
        emailLayout.setError(null);
        phoneLayout.setError(null);
        bioLayout.setError(null);
        // A null map leaves all fields cleared.
        if (errorMap != null) {
            if (errorMap.containsKey("location")) {
                // Each message must be a CharSequence. For example, {"email": "already taken"}
                // sets only the email error, and a key present with a null value keeps that field
                // clear.
                locationLayout.setError((CharSequence) errorMap.get("location"));
            }
            if (errorMap.containsKey("name")) {
                nameLayout.setError((CharSequence) errorMap.get("name"));
            }
            if (errorMap.containsKey("username")) {
                usernameLayout.setError((CharSequence) errorMap.get("username"));
            }
            if (errorMap.containsKey("email")) {
                emailLayout.setError((CharSequence) errorMap.get("email"));
            }
            if (errorMap.containsKey("phone")) {
                phoneLayout.setError((CharSequence) errorMap.get("phone"));
            }
            if (errorMap.containsKey("bio")) {
                bioLayout.setError((CharSequence) errorMap.get("bio"));
            }
        }
    }
}
