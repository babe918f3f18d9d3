/*
 * Watches the WorkManager job that downloads a song. Once the work reaches a finished state the
 * progress dialog is closed, and only a successful run passes the song and its target file to the
 * fragment. Song and file are fixed at construction, so each observer reports the pair it was
 * built with.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.fragments.ClipGridFragment;

import java.io.File;

public final class SongDownloadObserver implements Observer {
    public final ClipGridFragment fragment;
    public final KProgressHUD progressDialog;
    public final Song song;
    public final File file;

    public SongDownloadObserver(ClipGridFragment fragment, KProgressHUD progressDialog, Song song, File file) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.song = song;
        this.file = file;
    }

    @Override
    public final void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        // progressDialog.dismiss() runs for any finished state, whether succeeded, failed or
        // cancelled. It runs before the success check.
        if (workInfo.getState().isFinished()) {
            progressDialog.dismiss();
        }
        // Failed or cancelled work closes the dialog but never calls onSongDownloaded.
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            fragment.onSongDownloaded(song, file);
        }
    }
}
