/*
 * Click handler that gets a song's audio into app storage and selects it. A logged-out session is
 * sent to login. If the song file already exists locally, it is selected at once. Otherwise a
 * blocking progress HUD is shown, a download work request is enqueued, and its WorkInfo is
 * observed by SongDownloadObserver, which receives the HUD, song and target file.
 */
package app.ui.listeners2;

import android.util.Log;
import android.view.View;

import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.fragments.ClipGridFragment;

import java.io.File;

import app.common.Downloads;

public final class SongDownloadClickListener implements View.OnClickListener {
    public final ClipGridFragment fragment;
    public final Song song;

    @Override
    public final void onClick(View view) {
        if (fragment.session.isLoggedIn()) {
            File songsDir = new File(fragment.requireContext().getFilesDir(), "songs");
            // A failure to create the directory is only logged; execution continues and the file
            // path below still points into it.
            if (!songsDir.exists() && !songsDir.mkdirs()) {
                Log.w("SongDownload", "Could not create directory at " + songsDir);
            }
            String audioUrl = song.audio;
            // The name is the song id plus the text after the last dot of the audio URL. For
            // example, id 42 and ".../track.mp3" give "42.mp3". A URL with no dot gives
            // lastIndexOf -1, so the whole URL becomes the extension.
            File songFile = new File(songsDir, song.id + "." + audioUrl.substring(audioUrl.lastIndexOf(".") + 1));
            // Existence alone counts as downloaded; no size or content check is made.
            if (songFile.exists()) {
                fragment.selectSong(song, songFile);
                return;
            }
            KProgressHUD progressHud = new KProgressHUD(fragment.requireActivity());
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.setLabel(fragment.getString(R.string.progress_title));
            // The HUD cannot be dismissed by the user, and after this method returns it is
            // reachable only through the observer.
            progressHud.setCancellable(false);
            progressHud.show();
            WorkRequest request = Downloads.download(song.audio, songFile, false);
            WorkManager workManager = WorkManager.getInstance(fragment.requireContext());
            workManager.enqueue(request);
            // Observing by request id and the view lifecycle means the observer stops when the
            // view is destroyed, even if the work keeps running.
            workManager.getWorkInfoByIdLiveData(request.getId()).observe(fragment.getViewLifecycleOwner(), new SongDownloadObserver(fragment, progressHud, song, songFile));
            return;
        }
        ((MainActivity) fragment.requireActivity()).showLogin();
    }

    public SongDownloadClickListener(ClipGridFragment clipGridFragment, Song song) {
        this.fragment = clipGridFragment;
        this.song = song;
    }
}
