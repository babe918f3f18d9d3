package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

public final class DeleteClipClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        ClipDetailFragment clipDetailFragment = this.fragment;
        // Logged-out users get the login screen; logged-in users must confirm, and only the yes
        // button reaches DeleteConfirmListener.
        if (clipDetailFragment.session.isLoggedIn()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(clipDetailFragment.requireContext());
            dialogBuilder.setMessage(R.string.confirmation_delete_clip);
            dialogBuilder.setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE);
            dialogBuilder.setPositiveButton(R.string.yes_button, new DeleteConfirmListener(clipDetailFragment));
            dialogBuilder.show();
            return;
        }
        ((MainActivity) clipDetailFragment.requireActivity()).showLogin();
    }

    public DeleteClipClickListener(ClipDetailFragment clipDetailFragment) {
        this.fragment = clipDetailFragment;
    }
}
