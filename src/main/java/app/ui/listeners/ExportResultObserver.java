/*
 * Watches a WorkManager job's status for the adjust-audio step. When the job reaches any finished
 * state, the spinner is dismissed. Only on success does it set RESULT_OK, open the next screen
 * with the exported video path and song id, and close the adjust-audio activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.AdjustAudioActivity;
import com.signature.AadiShort.activities.FilterActivity;
import com.signature.AadiShort.activities.UploadActivity;

import java.io.File;

public final class ExportResultObserver implements Observer {
    public final AdjustAudioActivity activity;
    public final KProgressHUD progressDialog;
    public final File videoFile;

    public ExportResultObserver(AdjustAudioActivity activity, KProgressHUD progressDialog, File videoFile) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.videoFile = videoFile;
    }

    @Override
    public final void onChanged(Object value) {
        WorkInfo info = (WorkInfo) value;
        // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the dialog also closes on
        // failure and the user stays on this screen.
        if (info.getState().isFinished()) {
            progressDialog.dismiss();
        }
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            activity.setResult(Activity.RESULT_OK);
            Intent intent;
            // The filters_enabled boolean resource decides whether the next step is the filter
            // screen or goes straight to upload.
            if (activity.getResources().getBoolean(R.bool.filters_enabled)) {
                intent = new Intent(activity, FilterActivity.class);
            } else {
                intent = new Intent(activity, UploadActivity.class);
            }
            intent.putExtra("video", videoFile.getAbsolutePath());
            intent.putExtra("song_id", activity.songId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
