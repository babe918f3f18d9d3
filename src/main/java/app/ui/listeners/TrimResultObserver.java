package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.activities.TrimmerActivity;

import java.io.File;

/**
 * Passes the merged file on when the merge job succeeds. It calls dialog.dismiss() on every
 * finished state.
 */
public final class TrimResultObserver implements Observer {
    public final TrimmerActivity activity;
    public final KProgressHUD dialog;
    public final File outputFile;

    public TrimResultObserver(TrimmerActivity activity, KProgressHUD dialog, File outputFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputFile = outputFile;
    }

    @Override
    public void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        WorkInfo.State state = workInfo.getState();
        if (state.isFinished()) {
            dialog.dismiss();
        }
        // On success outputFile goes to onVideoReady.
        if (state == WorkInfo.State.SUCCEEDED) {
            activity.onVideoReady(outputFile);
        }
    }
}
