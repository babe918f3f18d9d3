/*
 * Handles completion of a Firebase short dynamic link task for sharing. The spinner is dismissed
 * whatever the outcome. On success, the resulting short link is passed to the main activity
 * together with the platform chosen at construction; on failure, a connection error toast is
 * shown.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

import app.common.AudioRecording;

public final class ShareTaskCompleteListener implements OnCompleteListener {
    public final MainActivity activity;
    public final KProgressHUD progressDialog;
    public final AudioRecording platform;
    public final Task task;

    public ShareTaskCompleteListener(MainActivity activity, KProgressHUD progressDialog, AudioRecording platform, Task task) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.platform = platform;
        this.task = task;
    }

    @Override
    public final void onComplete(Task completedTask) {
        progressDialog.dismiss();
        if (completedTask.isSuccessful()) {
            // getResult is cast to ShortDynamicLink, so this listener should only be attached to a
            // task that builds a short dynamic link.
            activity.shareLink(((ShortDynamicLink) completedTask.getResult()).getShortLink(), platform);
        } else {
            // A failed link is told to the user.
            Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
