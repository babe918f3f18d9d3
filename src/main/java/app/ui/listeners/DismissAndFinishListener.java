/*
 * Dialog button handler that dismisses its dialog and then calls finish() on the RecorderActivity,
 * closing the recorder screen whichever button it is attached to.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.signature.AadiShort.activities.RecorderActivity;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    public final RecorderActivity activity;

    public DismissAndFinishListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
