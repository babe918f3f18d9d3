/*
 * Handles a click by asking the edit-clip fragment's host activity to go back. The cast assumes
 * MainActivity, and requireActivity throws if the fragment is detached.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.EditClipFragment;

public final class EditClipNavClickListener implements View.OnClickListener {

    public final EditClipFragment fragment;

    @Override
    public final void onClick(View v) {
        ((MainActivity) fragment.requireActivity()).goBack();
    }

    public EditClipNavClickListener(final EditClipFragment fragment) {
        this.fragment = fragment;
    }
}
