/*
 * Consumes after-text-change events from the location field. Once the text becomes empty, it
 * resets the shared form's location and both coordinates together.
 */
package app.ui.listeners2;

import android.text.TextUtils;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.signature.AadiShort.fragments.EditClipFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class EditClipTextWatcher implements Consumer {

    public final EditClipFragment fragment;

    @Override

    public final void accept(Object value) {
        // TextUtils.isEmpty counts a null editable as empty, so a missing editable also clears the
        // location. Non-empty text leaves the form as it is.
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
        // Clearing the location text also clears its coordinates.
        if (TextUtils.isEmpty(event.getEditable())) {
            EditClipFragment.ClipForm form = fragment.form;
            form.location = null;
            form.latitude = null;
            form.longitude = null;
        }
    }

    public EditClipTextWatcher(final EditClipFragment fragment) {
        this.fragment = fragment;
    }
}
