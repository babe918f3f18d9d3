/*
 * Click handler for a message's delete control. It only asks for confirmation. The deletion itself
 * happens in DeleteMessageConfirmListener, and only when the user presses the positive button. The
 * negative button just cancels the dialog.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.fragments.MessagesFragment;

public final class DeleteMessageClickListener implements View.OnClickListener {
    public final MessagesFragment.MessagesObserverHolder parent;
    public final Message message;

    public DeleteMessageClickListener(MessagesFragment.MessagesObserverHolder parent, Message message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is built on the enclosing MessagesFragment's context, so that fragment must
        // still be attached when the click arrives.
        MessagesFragment fragment = parent.fragment;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
        builder.setMessage(R.string.confirmation_delete_message);
        // The cancel button uses the shared CancelDialogListener instance.
        builder.setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE);
        // The confirm listener captures the fragment and this exact message, so the message the
        // user tapped is the one it acts on.
        builder.setPositiveButton(R.string.yes_button, new DeleteMessageConfirmListener(fragment, message));
        builder.show();
    }
}
