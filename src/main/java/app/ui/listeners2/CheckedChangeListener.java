/*
 * Copies a toggle's checked state straight into the edit-clip form's commentsEnabled flag, which
 * ClipSaveClickListener later sends to the server as 1 or 0.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import com.signature.AadiShort.fragments.EditClipFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EditClipFragment fragment;

    public CheckedChangeListener(EditClipFragment editClipFragment) {
        this.fragment = editClipFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.form.commentsEnabled = isChecked;
    }
}
