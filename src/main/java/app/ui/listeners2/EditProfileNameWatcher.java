/*
 * Copies the name field's text into the edit-profile form after each change, so form.name follows
 * what the user typed.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import com.signature.AadiShort.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class EditProfileNameWatcher implements Consumer<TextViewAfterTextChangeEvent> {

    public final EditProfileFragment fragment;

    @Override
    public final void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        // A null editable stores null rather than an empty string, so readers of form.name must
        // handle both.
        String name;
        if (text != null) {
            name = text.toString();
        } else {
            name = null;
        }

        fragment.form.name = name;
    }

    public EditProfileNameWatcher(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }
}
