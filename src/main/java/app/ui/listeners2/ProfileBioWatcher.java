/*
 * RxJava consumer for text-change events from the bio field. It copies the current text into the
 * fragment's form object after each change.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import com.signature.AadiShort.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class ProfileBioWatcher implements Consumer<TextViewAfterTextChangeEvent> {
    public final EditProfileFragment fragment;

    public ProfileBioWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        // A null Editable stores null rather than an empty string, so form.bio can be null.
        fragment.form.bio = text != null ? text.toString() : null;
    }
}
