package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import com.signature.AadiShort.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/**
 * Stores the edited bio text in the form; a null Editable leaves bio null rather than an
 * empty string.
 */
public final class BioTextListener implements Consumer<TextViewAfterTextChangeEvent> {
    public final EditProfileFragment fragment;

    @Override
    public final void accept(TextViewAfterTextChangeEvent event) {
        Objects.requireNonNull(fragment);
        Editable editable = event.getEditable();
        fragment.form.bio = editable != null ? editable.toString() : null;
    }

    public BioTextListener(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }
}
