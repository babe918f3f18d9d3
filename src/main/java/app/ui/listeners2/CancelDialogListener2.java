/*
 * A single shared click handler that cancels whichever dialog it is attached to, for any button
 * pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public static final CancelDialogListener2 INSTANCE = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
