/*
 * Follows an upload job's WorkInfo. It closes the progress HUD once the job ends in any way and,
 * only on success, returns RESULT_OK and finishes the upload screen.
 */
package app.ui.listeners;

import android.app.Activity;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.activities.UploadActivity;

public final class UploadWorkObserver implements Observer<WorkInfo> {
    public final UploadActivity activity;
    public final KProgressHUD progressDialog;

    public UploadWorkObserver(UploadActivity activity, KProgressHUD progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        // isFinished() covers succeeded, failed and cancelled, so the HUD also closes on failure
        // while the screen stays open.
        if (workInfo.getState().isFinished()) {
            progressDialog.dismiss();
        }

        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
