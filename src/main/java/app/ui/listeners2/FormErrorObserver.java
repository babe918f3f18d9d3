/*
 * Observer that shows a map of field names to error messages on the description and location
 * inputs and on the private and comments switches. Each new value replaces all four errors at
 * once.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

public final class FormErrorObserver implements Observer {

    public final TextInputLayout descriptionLayout;
    public final SwitchMaterial privateSwitch;
    public final SwitchMaterial commentsSwitch;
    public final TextInputLayout locationLayout;

    public FormErrorObserver(TextInputLayout descriptionLayout, SwitchMaterial privateSwitch, SwitchMaterial commentsSwitch, TextInputLayout locationLayout) {
        this.descriptionLayout = descriptionLayout;
        this.privateSwitch = privateSwitch;
        this.commentsSwitch = commentsSwitch;
        this.locationLayout = locationLayout;
    }

    @Override
    public final void onChanged(Object value) {
        // Unchecked cast, so a value that is not a Map throws ClassCastException.
        Map<String, String> errors = (Map) value;
        // All four are cleared first, so an error left out of the new map no longer shows.
        descriptionLayout.setError(null);
        locationLayout.setError(null);
        privateSwitch.setError(null);
        commentsSwitch.setError(null);
        // A null map only clears the errors.
        if (errors != null) {
            // Only these four keys are read and any other key is ignored. Example: {"location":
            // "Required"} shows "Required" under the location input, and the other three stay
            // cleared.
            if (errors.containsKey("location")) {
                locationLayout.setError(errors.get("location"));
            }
            if (errors.containsKey("description")) {
                descriptionLayout.setError(errors.get("description"));
            }
            if (errors.containsKey("private")) {
                privateSwitch.setError(errors.get("private"));
            }
            if (errors.containsKey("comments")) {
                commentsSwitch.setError(errors.get("comments"));
            }
        }
    }
}
