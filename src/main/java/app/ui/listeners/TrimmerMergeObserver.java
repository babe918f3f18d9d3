/*
 * Watches a job's WorkInfo for TrimmerActivity and, once the job succeeds, decides what happens to
 * videoFile. With R.bool.skip_adjustment_screen set and no song, videoFile goes straight to
 * onVideoReady. With the flag set and a song chosen, it queues MergeAudioVideoWorker2 and lets
 * TrimResultObserver deliver the merged file. Without the flag it opens AdjustAudioActivity
 * instead. Any finished state first closes progressDialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.AdjustAudioActivity;
import com.signature.AadiShort.activities.TrimmerActivity;
import com.signature.AadiShort.workers.MergeAudioVideoWorker2;

import app.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

public final class TrimmerMergeObserver implements Observer {
    public final TrimmerActivity activity;
    public final KProgressHUD progressDialog;
    public final File videoFile;

    public TrimmerMergeObserver(TrimmerActivity activity, KProgressHUD progressDialog, File videoFile) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.videoFile = videoFile;
    }

    @Override
    public void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        WorkInfo.State state = workInfo.getState();
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            progressDialog.dismiss();
        }

        if (state == WorkInfo.State.SUCCEEDED) {
            if (activity.getResources().getBoolean(R.bool.skip_adjustment_screen)) {
                // TextUtils.isEmpty treats null and "" alike, so either one skips the audio merge.
                if (TextUtils.isEmpty(activity.songPath)) {
                    activity.onVideoReady(videoFile);
                } else {
                    // Merge the selected song into the trimmed video
                    KProgressHUD dialog = new KProgressHUD(activity);
                    dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    dialog.setLabel(activity.getString(R.string.progress_title));
                    // This second HUD is separate from progressDialog, which was already dismissed
                    // above. Only TrimResultObserver closes it.
                    dialog.setCancellable(false);
                    dialog.show();
                    // A fresh cache file keeps the merge output apart from videoFile, which is one
                    // of the merge's inputs.
                    File output = FileUtils.createCacheFile(activity.getCacheDir(), ".mp4");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("audio", activity.songPath);
                    map.put("video", videoFile.getAbsolutePath());
                    map.put("output", output.getAbsolutePath());
                    Data data = new Data.Builder().putAll(map).build();
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class).setInputData(data).build();
                    WorkManager workManager = WorkManager.getInstance(activity);
                    workManager.enqueue(request);
                    // Observing with the activity as owner ties these follow-up updates to its
                    // lifecycle.
                    workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new TrimResultObserver(activity, dialog, output));
                }
            } else {
                Intent intent = new Intent(activity, AdjustAudioActivity.class);
                intent.putExtra("video", videoFile.getAbsolutePath());
                // songPath is passed as it is, so it may be empty here.
                intent.putExtra("song", activity.songPath);
                intent.putExtra("song_id", activity.songId);
                activity.startActivity(intent);
                // Finishing the trimmer means pressing back from AdjustAudioActivity does not
                // return to it.
                activity.finish();
            }
        }
    }
}
