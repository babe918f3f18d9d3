package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

/**
 * Puts server field errors, keyed by location, description, private and comments, onto the form.
 * Any other key is ignored.
 */
public final class FormErrorObserver implements Observer {

    public final TextInputLayout descriptionLayout;
    public final SwitchMaterial privateSwitch;
    public final SwitchMaterial commentsSwitch;
    public final TextInputLayout locationLayout;

    public FormErrorObserver(TextInputLayout descLayout, SwitchMaterial privSwitch, SwitchMaterial commentsSwitch, TextInputLayout locLayout) {
        descriptionLayout = descLayout;
        privateSwitch = privSwitch;
        this.commentsSwitch = commentsSwitch;
        locationLayout = locLayout;
    }

    @Override
    public final void onChanged(Object obj) {
        TextInputLayout textInputLayout = this.descriptionLayout;
        SwitchMaterial switchMaterial = this.privateSwitch;
        SwitchMaterial switchMaterial2 = this.commentsSwitch;
        TextInputLayout textInputLayout2 = this.locationLayout;
        Map<String, String> map = (Map) obj;
        // All four are cleared first, so an error left out of the new map no longer shows.
        textInputLayout.setError(null);
        textInputLayout2.setError(null);
        switchMaterial.setError(null);
        switchMaterial2.setError(null);
        // A null map only clears the errors.
        if (map != null) {
            if (map.containsKey("location")) {
                textInputLayout2.setError(map.get("location"));
            }
            if (map.containsKey("description")) {
                textInputLayout.setError(map.get("description"));
            }
            if (map.containsKey("private")) {
                switchMaterial.setError(map.get("private"));
            }
            if (map.containsKey("comments")) {
                switchMaterial2.setError(map.get("comments"));
            }
        }
    }
}
