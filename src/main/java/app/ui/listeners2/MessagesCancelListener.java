/*
 * Cancels whichever dialog it is attached to, regardless of the button pressed; being stateless, a
 * single instance is shared.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class MessagesCancelListener implements DialogInterface.OnClickListener {
    public static final MessagesCancelListener instance = new MessagesCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
