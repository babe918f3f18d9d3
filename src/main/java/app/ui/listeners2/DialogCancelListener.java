/*
 * Stateless dialog button listener shared through one static instance; whichever button is
 * pressed, it cancels the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener instance = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
