/*
 * Receives RxBinding after-text-change events from the bio field and writes the current text into
 * the edit profile fragment's form model, so the form follows the field as the user types.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import com.signature.AadiShort.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Copies every bio text change into the profile.
 */
public final class BioTextWatcherObserver implements Consumer<TextViewAfterTextChangeEvent> {

    public final EditProfileFragment fragment;

    public BioTextWatcherObserver(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        // A null Editable stores null rather than an empty string.
        fragment.form.bio = text != null ? text.toString() : null;
    }
}
