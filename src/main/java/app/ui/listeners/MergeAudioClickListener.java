/*
 * Builds and runs a WorkManager chain that shifts one or two audio tracks in time, mixes them at
 * their set volumes, and muxes the mix onto the activity's video. Each step writes to a fresh
 * cache file whose path is the next step's input, so the chain order must be kept: first delay,
 * optional second delay, mix, then export. A non-cancellable progress HUD stays up while an
 * ExportResultObserver watches only the final export request.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.AdjustAudioActivity;
import com.signature.AadiShort.workers.DelayAudioWorker;
import com.signature.AadiShort.workers.MergeAudioVideoWorker2;
import com.signature.AadiShort.workers.MergeAudiosWorker;
import app.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class MergeAudioClickListener implements View.OnClickListener {
    public final AdjustAudioActivity activity;

    public MergeAudioClickListener(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each delay is rounded and then reduced by 2500 before it is passed on, so a delay of
        // 3000 sends 500 and one of 1000 sends -1500.
        long delayAudio1 = Math.round(activity.viewModel.firstAudioDelay.getValue());
        File delayOutput1 = FileUtils.createCacheFile(activity.getCacheDir(), ".mp4");
        Map<String, Object> input = new HashMap<>();

        input.put("audio", activity.firstAudioPath);
        input.put("delay", delayAudio1 - 2500L);
        input.put("output", delayOutput1.getAbsolutePath());

        Data data = new Data(input);
        // The serialized bytes are discarded here; the request is built from data itself.
        Data.toByteArrayInternal(data);

        OneTimeWorkRequest delay1 = new OneTimeWorkRequest.Builder(DelayAudioWorker.class)
                .setInputData(data)
                .build();

        OneTimeWorkRequest delay2 = null;
        OneTimeWorkRequest work;

        // Volumes are divided by 100, so 80 becomes 0.8; the second volume is used only when a
        // second track exists.
        float audioVolume1 = activity.viewModel.firstAudioVolume.getValue() / 100f;
        float audioVolume2 = activity.viewModel.secondAudioVolume.getValue() / 100f;
        File outputAudio = FileUtils.createCacheFile(activity.getCacheDir(), ".aac");

        // With no second track, only one delay request runs and the mixer gets a single input.
        if (TextUtils.isEmpty(activity.secondAudioPath)) {
            input = new HashMap<>();
            input.put("input_1", delayOutput1.getAbsolutePath());
            input.put("input_1_volume", audioVolume1);
            input.put("output", outputAudio.getAbsolutePath());

            data = new Data(input);
            Data.toByteArrayInternal(data);

            work = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class)
                    .setInputData(data)
                    .build();
        } else {
            // This delay is rounded to an int, then widened to a long by the 2500L subtraction, so
            // both "delay" keys hold longs.
            int delayAudio2 = Math.round(activity.viewModel.secondAudioDelay.getValue());
            File delayOutput2 = FileUtils.createCacheFile(activity.getCacheDir(), ".mp4");

            input = new HashMap<>();
            input.put("audio", activity.secondAudioPath);
            input.put("delay", delayAudio2 - 2500L);
            input.put("output", delayOutput2.getAbsolutePath());

            data = new Data(input);
            Data.toByteArrayInternal(data);

            delay2 = new OneTimeWorkRequest.Builder(DelayAudioWorker.class)
                    .setInputData(data)
                    .build();

            input = new HashMap<>();
            input.put("input_1", delayOutput1.getAbsolutePath());
            input.put("input_1_volume", audioVolume1);
            input.put("input_2", delayOutput2.getAbsolutePath());
            input.put("input_2_volume", audioVolume2);
            input.put("output", outputAudio.getAbsolutePath());

            data = new Data(input);
            Data.toByteArrayInternal(data);

            work = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class)
                    .setInputData(data)
                    .build();
        }

        File outputVideo = FileUtils.createCacheFile(activity.getCacheDir(), ".mp4");

        input = new HashMap<>();
        input.put("video", activity.videoPath);
        input.put("audio", outputAudio.getAbsolutePath());
        input.put("output", outputVideo.getAbsolutePath());

        data = new Data(input);
        Data.toByteArrayInternal(data);

        OneTimeWorkRequest exportWork = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class)
                .setInputData(data)
                .build();

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);

        // delay2 is chained after delay1 rather than run in parallel, so the mix starts only after
        // both shifted files exist.
        WorkContinuation workContinuation = workManager.beginWith(delay1);

        if (delay2 != null) {
            workContinuation = workContinuation.then(delay2);
        }

        // then() runs each request only after the previous one succeeds, and enqueue() submits the
        // whole chain in one call.
        workContinuation
                .then(work)
                .then(exportWork)
                .enqueue();

        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        // The HUD cannot be cancelled by the user and is handed to ExportResultObserver together
        // with the output file.
        progressDialog.setCancellable(false);
        progressDialog.show();

        // Only the export request is observed; a failure earlier in the chain reaches it because
        // work that depends on failed work also fails.
        LiveData<WorkInfo> exportWorkInfo = workManager.getWorkInfoByIdLiveData(exportWork.getId());

        exportWorkInfo.observe(activity, new ExportResultObserver(activity, progressDialog, outputVideo));
    }
}
