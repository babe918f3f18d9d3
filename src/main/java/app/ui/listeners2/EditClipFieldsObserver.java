package app.ui.listeners2;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.fragments.EditClipFragment;

import java.util.List;

public final  class EditClipFieldsObserver implements Observer {

    public          final EditClipFragment fragment;
    public          final TextInputLayout      titleInput;
    public          final TextInputLayout      descriptionInput;
    public          final Spinner              languageSpinner;
    public          final List                 languages;
    public          final SwitchMaterial       privateSwitch;
    public          final SwitchMaterial       commentsSwitch;
    @Override

    public final  void onChanged(Object obj) {
        // Expects a non-null Clip. Each draft field is written before its view, so the draft
        // already holds the clip's value when a view callback runs.
        Clip clip  = (Clip) obj;
        EditClipFragment host = this.fragment;
        TextInputLayout titleLayout = this.titleInput;
        TextInputLayout descriptionLayout = this.descriptionInput;
        Spinner spinner = this.languageSpinner;
        List languageList = this.languages;
        SwitchMaterial privateToggle = this.privateSwitch;
        SwitchMaterial commentsToggle = this.commentsSwitch;
        // titleInput's edit text receives the location. Each layout must contain an EditText,
        // because getEditText returns null otherwise.
        EditText locationText = titleLayout.getEditText();
        String location = clip.location;
        host.form.location = location;
        locationText.setText(location);
        EditClipFragment.ClipForm draft = host.form;
        // These are set after setText, so anything a text callback clears in the draft during
        // setText is overwritten here.
        draft.latitude = clip.latitude;
        draft.longitude = clip.longitude;
        EditText descriptionText = descriptionLayout.getEditText();
        String description = clip.description;
        host.form.description = description;
        descriptionText.setText(description);
        host.form.language = clip.language;
        // indexOf returns -1 when the clip's language is not in languages, and that -1 goes to
        // setSelection unchanged.
        int languageIndex = languageList.indexOf(host.form.language);
        spinner.setSelection(languageIndex);
        host.form.isPrivate = clip._private;
        privateToggle.setChecked(clip._private);
        draft = host.form;
        draft.commentsEnabled = clip.comments;
        commentsToggle.setChecked(clip.comments);
    }

    public EditClipFieldsObserver(final EditClipFragment fragment,
                                  final TextInputLayout titleInput,
                                  final TextInputLayout descriptionInput,
                                  final Spinner languageSpinner,
                                  final List languages,
                                  final SwitchMaterial privateSwitch,
                                  final SwitchMaterial commentsSwitch) {

        this.fragment = fragment;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.languageSpinner = languageSpinner;
        this.languages = languages;
        this.privateSwitch = privateSwitch;
        this.commentsSwitch = commentsSwitch;
    }
}
