/*
 * Receives WorkInfo updates for the filter job queued by FilterStartClickListener and drives the
 * screen from its state. On success it closes the progress HUD, opens UploadActivity with the song
 * id and the filtered file's path, and finishes FilterActivity. Queued, running or blocked states
 * leave the HUD up.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.activities.FilterActivity;
import com.signature.AadiShort.activities.UploadActivity;

import java.io.File;

/**
 * Moves on to upload once the filter job succeeds. On CANCELLED or FAILED it only calls
 * dialog.dismiss().
 */
public final class FilterResultObserver implements Observer {
    public final FilterActivity activity;
    public final KProgressHUD dialog;
    public final File outputFile;

    public FilterResultObserver(FilterActivity activity, KProgressHUD dialog, File outputFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputFile = outputFile;
    }

    @Override
    public void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        WorkInfo.State state = workInfo.getState();
        // CANCELLED and FAILED are the other finished states. They both close the HUD so it cannot
        // stay up after the job stops.
        boolean failed = state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED;
        if (state == WorkInfo.State.SUCCEEDED) {
            dialog.dismiss();
            Intent intent = new Intent(activity, UploadActivity.class);
            intent.putExtra("song_id", activity.songId);
            intent.putExtra("video", outputFile.getAbsolutePath());
            activity.startActivity(intent);
            activity.finish();
        } else if (failed) {
            dialog.dismiss();
        }
    }
}
