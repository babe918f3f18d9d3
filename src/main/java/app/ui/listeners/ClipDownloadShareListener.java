/*
 * Starts a background download of a clip's video when tapped. It first collapses the bottom sheet
 * and shows a spinner the user cannot dismiss. It then enqueues a WorkManager request that writes
 * into a new cache file. The work's status LiveData is observed by a ClipDownloadObserver, which
 * is given the same dialog and file. This listener never dismisses the dialog itself, so closing
 * it is left to that observer.
 */
package app.ui.listeners;

import android.view.View;

import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import app.events.ClipEvent;
import app.common.Downloads;
import app.utils.FileUtils;

import java.io.File;

public final class ClipDownloadShareListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ClipEvent event;
    public final BottomSheetBehavior sheet;

    public ClipDownloadShareListener(MainActivity activity, BottomSheetBehavior sheet, ClipEvent event) {
        this.activity = activity;
        this.sheet = sheet;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The clip is read from the event at click time.
        Clip clip = event.clip;
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        // Not cancellable, so the user cannot back out of the spinner while the download is still
        // running.
        progressDialog.setCancellable(false);
        progressDialog.show();
        // FileUtils is asked for a file under the app cache directory with the .mp4 extension; the
        // download is written there.
        File file = FileUtils.createCacheFile(activity.getCacheDir(), ".mp4");
        // Downloads the clip's video into the cache file in the background.
        WorkRequest request = Downloads.download(clip.video, file, false);
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
        workManager.enqueue(request);
        // Observing with the activity as lifecycle owner means status updates stop once the
        // activity is destroyed.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new ClipDownloadObserver(activity, progressDialog, file));
    }
}
