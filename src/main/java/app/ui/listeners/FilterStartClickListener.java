/*
 * Starts the video filter job. It pauses playback, shows a spinner HUD, allocates a cache .mp4 for
 * the output and queues VideoFilterWorker with the input path, output path and chosen filter name.
 * FilterResultObserver then watches the job and takes over from there.
 */
package app.ui.listeners;

import android.view.View;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.FilterActivity;
import com.signature.AadiShort.workers.VideoFilterWorker;

import app.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

public final class FilterStartClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    public FilterStartClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.player.setPlayWhenReady(false);
        KProgressHUD dialog = new KProgressHUD(activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(activity.getString(R.string.progress_title));
        // The user cannot cancel the HUD. Only FilterResultObserver dismisses it, once the job
        // ends.
        dialog.setCancellable(false);
        dialog.show();
        File file = FileUtils.createCacheFile(activity.getCacheDir(), ".mp4");
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", activity.videoPath);
        map.put("output", file.getAbsolutePath());
        map.put("filter", activity.filterAdapter.selectedFilter.name());
        Data data = new Data.Builder().putAll(map).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VideoFilterWorker.class).setInputData(data).build();
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.enqueue(request);
        // The observer is tied to the activity's lifecycle, so updates stop reaching it once the
        // activity is destroyed.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new FilterResultObserver(activity, dialog, file));
    }
}
