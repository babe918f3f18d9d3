/*
 * Gets a song's audio into app storage and then selects it in the picker. Files are kept in a
 * songs folder under the app's files directory and named by song id plus the audio name's
 * extension. A file that already exists is selected at once. Otherwise a non-cancellable progress
 * dialog is shown, a download work request is queued, and an observer tied to the activity's
 * lifecycle follows its progress.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.SongPickerActivity;
import com.signature.AadiShort.data.models.Song;

import app.common.Downloads;

import java.io.File;

public final class SongDownloadClickListener implements View.OnClickListener {
    public final SongPickerActivity.SongAdapter adapter;
    public final Song song;

    public SongDownloadClickListener(SongPickerActivity.SongAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        SongPickerActivity activity = adapter.activity;
        File directory = new File(activity.getFilesDir(), "songs");
        if (!directory.exists())
            directory.mkdirs();
        String audioName = song.audio;
        // Takes the text after the last dot, so a name ending in track.mp3 gives mp3; a name with
        // no dot gives -1 plus 1, and the whole name is used.
        String extension = audioName.substring(audioName.lastIndexOf(".") + 1);
        File destination = new File(directory, song.id + "." + extension);
        if (destination.exists())
            activity.selectSong(song, Uri.fromFile(destination));
        else {
            KProgressHUD progressDialog = new KProgressHUD(activity);
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(activity.getString(R.string.progress_title));
            // The user cannot dismiss this dialog, so it stays up until the observer, which
            // receives it, acts on the download's state.
            progressDialog.setCancellable(false);
            progressDialog.show();
            WorkRequest request = Downloads.download(song.audio, destination, false);
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
            workManager.enqueue(request);
            // Using the activity as lifecycle owner stops the updates once the activity is
            // destroyed.
            workManager.getWorkInfoByIdLiveData(request.getId())
                    .observe(activity, new SongDownloadObserver(activity, progressDialog, song, destination));
        }
    }
}
