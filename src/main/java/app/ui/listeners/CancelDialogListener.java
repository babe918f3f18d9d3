/*
 * Dialog button handler that cancels its dialog. It holds no state, so the single INSTANCE can be
 * reused.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
