package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.signature.AadiShort.activities.MainActivity;

import app.common.AudioRecording;

import java.io.File;

/**
 * Hands the file and share target to MainActivity only when the work succeeds. FAILED,
 * CANCELLED and unfinished states are ignored, and nothing is cleaned up here.
 */
public final class RecordingCompleteObserver
        implements Observer<WorkInfo> {
    public final MainActivity activity;
    public final File file;
    public final AudioRecording target;

    public RecordingCompleteObserver(MainActivity activity, File file, AudioRecording target) {
        this.activity = activity;
        this.file = file;
        this.target = target;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            MainActivity.shareClipFile(activity, file, target);
        }
    }
}
