package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.signature.AadiShort.activities.RecorderActivity;

import java.io.File;

/**
 * Opens the recorded file on success. It calls the activity's progressHud.dismiss() only on
 * CANCELLED or FAILED.
 */
public final class RecorderResultObserver implements Observer {
    public final RecorderActivity activity;
    public final File outputFile;

    public RecorderResultObserver(RecorderActivity activity, File outputFile) {
        this.activity = activity;
        this.outputFile = outputFile;
    }

    @Override
    public void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        WorkInfo.State state = workInfo.getState();
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED) {
            activity.progressHud.dismiss();
        }
        // progressHud is not touched here on success; openRecordedVideo dismisses it.
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            activity.openRecordedVideo(outputFile.getAbsolutePath());
        }
    }
}
