/*
 * Checked-change listener that writes each new switch state into the fragment's form.isPrivate
 * field; it sets nothing until the switch changes.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import com.signature.AadiShort.fragments.EditClipFragment;

public final class PrivateToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final EditClipFragment fragment;

    public PrivateToggleListener(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.form.isPrivate = isChecked;
    }
}
