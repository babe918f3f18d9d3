/*
 * Shared, stateless dialog button listener that cancels the dialog, so any cancel listener
 * registered on that dialog also runs before it is dismissed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
