/*
 * Handles the end of song playback in the recorder by releasing the player, clearing the
 * activity's reference to it and stopping the recording when a boolean resource says so.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecorderActivity activity;

    public PlaybackCompletionListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // Cleared right after release so the activity does not reuse a released player.
        activity.songPlayer = null;
        if (activity.getResources().getBoolean(R.bool.recorder_stop_on_song_end))
            activity.stopRecording();
    }
}
