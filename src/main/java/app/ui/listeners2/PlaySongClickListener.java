/*
 * Opens the song screen for the clip shown in the detail fragment. The song id goes in a bundle,
 * and MainActivity.openSong receives both the bundle and the song title.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import com.signature.AadiShort.activities.MainActivity;

public final class PlaySongClickListener implements View.OnClickListener {

    public final ClipDetailFragment fragment;

    public PlaySongClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle extras = new Bundle();
        // The id goes under the "song" key, the same key PlayerClickListener uses.
        extras.putInt("song", fragment.clip.song.id);
        ((MainActivity) fragment.requireActivity()).openSong(fragment.clip.song.title, extras);
    }
}
