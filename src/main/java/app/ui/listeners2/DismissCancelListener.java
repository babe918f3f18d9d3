/*
 * Cancels the dialog whatever button was pressed; it holds no state, so one shared instance is
 * kept.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {
    public static final DismissCancelListener instance = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
