/*
 * Handles a click on the clip's player area. When playback is stopped it opens the player through
 * MainActivity, and while playing it opens the clip's song screen if the clip has a song.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import com.signature.AadiShort.activities.MainActivity;

public final class PlayerClickListener implements View.OnClickListener {

    public final ClipDetailFragment fragment;

    public PlayerClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A playing clip without a song does nothing on click.
        if (!fragment.player.isPlaying()) {
            ((MainActivity) fragment.requireActivity()).openPlayer();
        } else if (fragment.clip.song != null) {
            Bundle extras = new Bundle();
            extras.putInt("song", fragment.clip.song.id);
            ((MainActivity) fragment.requireActivity()).openSong(fragment.clip.song.title, extras);
        }
    }
}
