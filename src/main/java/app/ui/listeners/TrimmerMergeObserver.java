package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.AdjustAudioActivity;
import com.signature.AadiShort.activities.TrimmerActivity;
import com.signature.AadiShort.workers.MergeAudioVideoWorker2;

import app.video.core.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Observes the trim job's state. On SUCCEEDED it either finishes with the trimmed file, merges the
 * selected song into it, or opens the audio adjustment screen.
 */
public final class TrimmerMergeObserver implements e.s.u_2 {
    public final TrimmerActivity activity;
    public final g.s.a.e_2 progressDialog;
    public final File videoFile;

    public TrimmerMergeObserver(TrimmerActivity activity, g.s.a.e_2 progressDialog, File videoFile) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.videoFile = videoFile;
    }

    @Override
    public void onChanged(Object o) {
        e.k0.r_2 workInfo = (e.k0.r_2) o;
        e.k0.r_2.a state = workInfo.b;
        // Every terminal state, success included, ends progressDialog here. On the merge path a
        // second dialog is shown for the merge.
        if (state == e.k0.r_2.a.CANCELLED || state == e.k0.r_2.a.FAILED || state == e.k0.r_2.a.SUCCEEDED) {
            progressDialog.a();
        }

        if (workInfo.b == e.k0.r_2.a.SUCCEEDED) {
            // This boolean resource picks the flow. True stays on this screen, false hands off to
            // AdjustAudioActivity.
            if (activity.getResources().getBoolean(R.bool.skip_adjustment_screen)) {
                // TextUtils.isEmpty treats null and "" alike, so no song means the trimmed file is
                // used as it is.
                if (TextUtils.isEmpty(activity.songPath)) {
                    activity.onVideoReady(videoFile);
                } else {
                    // Merge the selected song into the trimmed video
                    g.s.a.e_2 dialog = new g.s.a.e_2(activity);
                    dialog.e(g.s.a.e_2.b.SPIN_INDETERMINATE);
                    dialog.d(activity.getString(R.string.progress_title));
                    dialog.c(false);
                    dialog.f();
                    // The merge writes to a new file in the cache directory, not over videoFile.
                    File output = FileUtils.createFile(activity.getCacheDir(), ".mp4");
                    // These keys are plain strings. A mismatch with the names
                    // MergeAudioVideoWorker2 reads is not caught at compile time.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("audio", activity.songPath);
                    map.put("video", videoFile.getAbsolutePath());
                    map.put("output", output.getAbsolutePath());
                    e.k0.e_2 data = new e.k0.e_2(map);
                    e.k0.e_2.f(data);
                    e.k0.t_2.a builder = new e.k0.n_2.a(MergeAudioVideoWorker2.class);
                    builder.b.e_4 = data;
                    e.k0.t_2 request = (e.k0.n_2) builder.a();
                    e.k0.w.l_2 workManager = e.k0.w.l_2.d(activity);
                    workManager.b(request);
                    // TrimResultObserver gets the new dialog and the merge output, so the finished
                    // file is the merged one.
                    workManager.e(request.a).f(activity, new TrimResultObserver(activity, dialog, output));
                }
            } else {
                Intent intent = new Intent(activity, AdjustAudioActivity.class);
                intent.putExtra("video", videoFile.getAbsolutePath());
                // songPath may be null or empty here. It is passed on without a check.
                intent.putExtra("song", activity.songPath);
                intent.putExtra("song_id", activity.songId);
                activity.startActivity(intent);
                // Finishing removes the trimmer, so back from the adjustment screen does not
                // return here.
                activity.finish();
            }
        }
    }
}
