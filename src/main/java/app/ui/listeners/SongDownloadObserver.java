/*
 * Watches the WorkInfo of a song download job for SongPickerActivity. Once the job ends it closes
 * the progress HUD. On success it also passes the song, with a file Uri for the downloaded file,
 * to selectSong. Queued, blocked or running states change nothing.
 */
package app.ui.listeners;

import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.activities.SongPickerActivity;
import com.signature.AadiShort.data.models.Song;

import java.io.File;

/**
 * Calls dialog.dismiss() on any terminal state. Only SUCCEEDED hands the song and its downloaded
 * file on.
 */
public final class SongDownloadObserver implements Observer {
    public final SongPickerActivity activity;
    public final KProgressHUD dialog;
    public final Song song;
    public final File file;

    public SongDownloadObserver(SongPickerActivity activity, KProgressHUD dialog, Song song, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.song = song;
        this.file = file;
    }

    @Override
    public void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        WorkInfo.State state = workInfo.getState();
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            dialog.dismiss();
        }
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            // Uri.fromFile builds a file-scheme Uri from the file's path, and that Uri is what
            // selectSong receives.
            activity.selectSong(song, Uri.fromFile(file));
        }
    }
}
