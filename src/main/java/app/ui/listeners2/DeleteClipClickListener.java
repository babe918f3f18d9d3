/*
 * Click handler for deleting a clip: a logged-in session gets a confirmation dialog, and otherwise
 * the hosting MainActivity is asked to show the login screen.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

public final class DeleteClipClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        // The early return after show() keeps logged-in users out of the login path below.
        if (fragment.session.isLoggedIn()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
            dialogBuilder.setMessage(R.string.confirmation_delete_clip);
            dialogBuilder.setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE);
            // Deletion happens only through DeleteConfirmListener on the positive button; this
            // method itself only builds and shows the dialog.
            dialogBuilder.setPositiveButton(R.string.yes_button, new DeleteConfirmListener(fragment));
            dialogBuilder.show();
            return;
        }
        ((MainActivity) fragment.requireActivity()).showLogin();
    }

    public DeleteClipClickListener(ClipDetailFragment clipDetailFragment) {
        this.fragment = clipDetailFragment;
    }
}
