package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.signature.AadiShort.activities.TrimmerActivity;

import java.io.File;

/**
 * Passes the merged file on when the merge job succeeds. It calls dialog.a() on every
 * finished state.
 */
public final class TrimResultObserver implements Observer {
    public final TrimmerActivity activity;
    public final g.s.a.e_2 dialog;
    public final File outputFile;

    public TrimResultObserver(TrimmerActivity activity, g.s.a.e_2 dialog, File outputFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputFile = outputFile;
    }

    @Override
    public void onChanged(Object o) {
        WorkInfo workInfo = (WorkInfo) o;
        WorkInfo.State state = workInfo.getState();
        if (state.isFinished()) {
            dialog.a();
        }
        // On success outputFile goes to onVideoReady.
        if (state == WorkInfo.State.SUCCEEDED) {
            activity.onVideoReady(outputFile);
        }
    }
}
