/*
 * Stateless dialog button handler that cancels the dialog whichever button was pressed, so its
 * single INSTANCE can be reused.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
