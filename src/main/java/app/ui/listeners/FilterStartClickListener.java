package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.FilterActivity;
import com.signature.AadiShort.workers.VideoFilterWorker;

import app.video.core.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Starts the filter job on the current video and watches it with FilterResultObserver.
 */
public final class FilterStartClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    public FilterStartClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.player.H0(false);
        g.s.a.e_2 dialog = new g.s.a.e_2(activity);
        dialog.e(g.s.a.e_2.b.SPIN_INDETERMINATE);
        dialog.d(activity.getString(R.string.progress_title));
        dialog.c(false);
        // The dialog is shown before the job is enqueued, so it is up before the observer can
        // first fire.
        dialog.f();
        // Output goes to a new cache file, so the input video is never overwritten.
        File file = FileUtils.createFile(activity.getCacheDir(), ".mp4");
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", activity.videoPath);
        map.put("output", file.getAbsolutePath());
        // The filter is sent as its name() string, so renaming the selected constant changes the
        // value sent.
        map.put("filter", activity.filterAdapter.selectedFilter.name());
        e.k0.e_2 data = new e.k0.e_2(map);
        e.k0.e_2.f(data);
        e.k0.t_2.a builder = new e.k0.n_2.a(VideoFilterWorker.class);
        builder.b.e_4 = data;
        e.k0.t_2 request = (e.k0.n_2) builder.a();
        e.k0.w.l_2 workManager = e.k0.w.l_2.d(activity);
        workManager.b(request);
        // The observer gets this dialog and file so it can end the dialog and pass the same path
        // to UploadActivity.
        workManager.e(request.a).f(activity, new FilterResultObserver(activity, dialog, file));
    }
}
