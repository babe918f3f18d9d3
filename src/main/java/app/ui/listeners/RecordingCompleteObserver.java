package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.signature.AadiShort.activities.MainActivity;

import app.common.AudioRecording;

import java.io.File;

/**
 * Hands the file and recorder to MainActivity only when the work succeeds. FAILED, CANCELLED and
 * unfinished states are ignored, and nothing is cleaned up here.
 */
public final class RecordingCompleteObserver
        implements Observer<WorkInfo> {
    public final MainActivity activity;
    public final File file;
    public final AudioRecording recorder;

    public RecordingCompleteObserver(MainActivity mainActivity, File fl, AudioRecording ar) {
        this.activity = mainActivity;
        this.file = fl;
        this.recorder = ar;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        MainActivity localMainActivity2 = this.activity;
        File localFile = this.file;
        AudioRecording localAudioRecording = this.recorder;
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            localMainActivity2.shareClipFile(localMainActivity2, localFile, localAudioRecording);
        }
    }
}
