package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.signature.AadiShort.activities.MainActivity;

import app.common.AudioRecording;
import app.support.LoadingDialog;

/**
 * Completion handler for a share task started from the main activity.
 */
public final class ShareTaskCompleteListener implements OnCompleteListener {
    public final MainActivity activity;
    public final LoadingDialog progressDialog;
    public final AudioRecording platform;
    public final Task task;

    public ShareTaskCompleteListener(MainActivity activity, LoadingDialog progressDialog, AudioRecording platform, Task task) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.platform = platform;
        this.task = task;
    }

    @Override
    public final void onComplete(Task completedTask) {
        // Dismissed before the result is checked, so the dialog closes on both success and
        // failure.
        progressDialog.dismiss();
        if (completedTask.isSuccessful()) {
            // On success, the value read from the result is shared to the platform given at
            // construction.
            activity.shareLink(((g.o.d.r.d_2) completedTask.getResult()).v0(), platform);
        } else {
            task.getException();
        }
    }
}
