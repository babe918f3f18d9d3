/*
 * Checks the selected trim range and starts the trim. The range length is end minus start in
 * milliseconds. A range outside the trim limits shows a toast naming the limit in seconds.
 * Otherwise playback pauses, a non-cancellable progress dialog appears, and a trimming worker is
 * queued with the input path, a new cache output file and the range, with an observer that follows
 * the work.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.TrimmerActivity;
import com.signature.AadiShort.workers.VideoTrimmerWorker4;

import com.kaopiz.kprogresshud.KProgressHUD;
import app.ui.TrimLimits;
import app.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class TrimClickListener implements View.OnClickListener {
    public final TrimmerActivity activity;

    public TrimClickListener(TrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // For example, a start of 2000 and an end of 17000 give 15000 ms.
        long diff = activity.endMillis - activity.startMillis;
        String message;
        // A length exactly equal to either limit is accepted, since only strictly longer or
        // shorter ranges are rejected.
        if (diff > TrimLimits.MAXIMUM) {
            // Converted to whole seconds for the message, dropping any leftover milliseconds.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(TrimLimits.MAXIMUM);
            message = activity.getString(R.string.message_trim_too_long, seconds);
        } else if (diff < TrimLimits.MINIMUM) {
            long seconds = TimeUnit.MILLISECONDS.toSeconds(TrimLimits.MINIMUM);
            message = activity.getString(R.string.message_trim_too_short, seconds);
        } else {
            // Playback is paused before the trim starts so the preview does not keep playing
            // behind the dialog.
            activity.player.setPlayWhenReady(false);

            final KProgressHUD progressDialog = new KProgressHUD(activity);
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(activity.getString(R.string.progress_title));
            progressDialog.setCancellable(false);
            progressDialog.show();

            WorkManagerImpl manager = WorkManagerImpl.getInstance(activity);

            // The output goes to a new .mp4 file in the cache directory; the same File is also
            // passed to the observer.
            File destination = FileUtils.createCacheFile(activity.getCacheDir(), ".mp4");
            String destinationPath = destination.getAbsolutePath();

            // The worker receives these four entries under these keys; start and end stay as long
            // millisecond values.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("input", activity.inputPath);
            parameters.put("output", destinationPath);
            parameters.put("start", activity.startMillis);
            parameters.put("end", activity.endMillis);
            Data inputData = new Data(parameters);
            Data.toByteArrayInternal(inputData);
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VideoTrimmerWorker4.class)
                    .setInputData(inputData)
                    .build();
            manager.enqueue(request);
            manager.getWorkInfoByIdLiveData(request.getId())
                    .observe(activity, new TrimmerMergeObserver(activity, progressDialog, destination));
            // Returning here skips the toast below, which only the two rejection branches reach.
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
