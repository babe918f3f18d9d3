/*
 * Keeps fragment.form.name in step with typed text. After each text change the editable's content
 * is copied into the form, and a null editable stores null rather than an empty string.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import com.signature.AadiShort.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class EditProfileTextWatcher implements Consumer<TextViewAfterTextChangeEvent> {
    public final EditProfileFragment fragment;

    public EditProfileTextWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        fragment.form.name = text != null ? text.toString() : null;
    }
}
