package app.ui.listeners2;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.fragments.EditClipFragment;

import java.util.List;

public final class EditClipFieldsObserver implements Observer {

    public final EditClipFragment fragment;
    public final TextInputLayout locationInput;
    public final TextInputLayout descriptionInput;
    public final Spinner languageSpinner;
    public final List languages;
    public final SwitchMaterial privateSwitch;
    public final SwitchMaterial commentsSwitch;
    @Override

    public final void onChanged(Object value) {
        // Expects a non-null Clip. Each form field is written before its view, so the form
        // already holds the clip's value when a view callback runs.
        Clip clip = (Clip) value;
        // Each layout must contain an EditText, because getEditText returns null otherwise.
        EditText locationText = locationInput.getEditText();
        String location = clip.location;
        fragment.form.location = location;
        locationText.setText(location);
        // These are set after setText, so anything a text callback clears in the form during
        // setText is overwritten here.
        fragment.form.latitude = clip.latitude;
        fragment.form.longitude = clip.longitude;
        EditText descriptionText = descriptionInput.getEditText();
        String description = clip.description;
        fragment.form.description = description;
        descriptionText.setText(description);
        fragment.form.language = clip.language;
        // indexOf returns -1 when the clip's language is not in languages, and that -1 goes to
        // setSelection unchanged.
        int languageIndex = languages.indexOf(fragment.form.language);
        languageSpinner.setSelection(languageIndex);
        fragment.form.isPrivate = clip._private;
        privateSwitch.setChecked(clip._private);
        fragment.form.commentsEnabled = clip.comments;
        commentsSwitch.setChecked(clip.comments);
    }

    public EditClipFieldsObserver(final EditClipFragment fragment,
                                  final TextInputLayout locationInput,
                                  final TextInputLayout descriptionInput,
                                  final Spinner languageSpinner,
                                  final List languages,
                                  final SwitchMaterial privateSwitch,
                                  final SwitchMaterial commentsSwitch) {

        this.fragment = fragment;
        this.locationInput = locationInput;
        this.descriptionInput = descriptionInput;
        this.languageSpinner = languageSpinner;
        this.languages = languages;
        this.privateSwitch = privateSwitch;
        this.commentsSwitch = commentsSwitch;
    }
}
