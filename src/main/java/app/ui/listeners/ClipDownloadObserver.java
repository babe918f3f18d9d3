/*
 * Observes a download's WorkInfo and ends the progress dialog and the download together.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.activities.MainActivity;

import java.io.File;

/**
 * Dismisses the dialog once the download has finished; a downloaded file goes to the share sheet.
 */
public final class ClipDownloadObserver implements Observer<WorkInfo> {
    public final MainActivity activity;
    public final KProgressHUD progressDialog;
    public final File file;

    public ClipDownloadObserver(MainActivity activity, KProgressHUD progressDialog, File file) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.file = file;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        // isFinished covers SUCCEEDED, FAILED and CANCELLED, so the dialog closes however the work
        // ends.
        if (workInfo.getState().isFinished()) {
            progressDialog.dismiss();
        }
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            // A null target means the share goes to whatever app the user picks.
            MainActivity.shareClipFile(activity, file, null);
        }
    }
}
