package app.ui.listeners;

import android.net.Uri;

import com.signature.AadiShort.activities.SongPickerActivity;
import com.signature.AadiShort.data.models.Song;

import java.io.File;

/**
 * Calls dialog.a() on any terminal state. Only SUCCEEDED hands the song and its downloaded file
 * on.
 */
public final class SongDownloadObserver implements e.s.u_2 {
    public final SongPickerActivity activity;
    public final g.s.a.e_2 dialog;
    public final Song song;
    public final File file;

    public SongDownloadObserver(SongPickerActivity activity, g.s.a.e_2 dialog, Song song, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.song = song;
        this.file = file;
    }

    @Override
    public void onChanged(Object o) {
        e.k0.r_2 workInfo = (e.k0.r_2) o;
        e.k0.r_2.a state = workInfo.b;
        if (state == e.k0.r_2.a.CANCELLED || state == e.k0.r_2.a.FAILED || state == e.k0.r_2.a.SUCCEEDED) {
            dialog.a();
        }
        if (workInfo.b == e.k0.r_2.a.SUCCEEDED) {
            // The file is passed as a file: Uri built from its path.
            activity.onSongReady(song, Uri.fromFile(file));
        }
    }
}
