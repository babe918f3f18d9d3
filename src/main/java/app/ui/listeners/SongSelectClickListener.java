/*
 * Selects a song whose audio URI is already known, passing the stored song and URI to the picker
 * activity when the bound view is tapped; no download or existence check happens here.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import com.signature.AadiShort.activities.SongPickerActivity;
import com.signature.AadiShort.data.models.Song;

public final class SongSelectClickListener implements View.OnClickListener {
    public final SongPickerActivity activity;
    public final Song song;
    public final Uri uri;

    public SongSelectClickListener(SongPickerActivity activity, Song song, Uri uri) {
        this.activity = activity;
        this.song = song;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        activity.selectSong(song, uri);
    }
}
