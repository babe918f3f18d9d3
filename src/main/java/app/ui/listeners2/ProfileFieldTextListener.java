package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import com.signature.AadiShort.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/**
 * Stores the edited text in the form's location field; a null Editable stores null, not an
 * empty string.
 */
public final class ProfileFieldTextListener implements Consumer<TextViewAfterTextChangeEvent> {
    public final EditProfileFragment fragment;

    @Override
    public final void accept(TextViewAfterTextChangeEvent event) {
        Objects.requireNonNull(fragment);
        Editable editable = event.getEditable();
        fragment.form.location = editable != null ? editable.toString() : null;
    }

    public ProfileFieldTextListener(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }
}
