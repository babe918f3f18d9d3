/*
 * Applies each new volume value to the activity's second media player.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.activities.AdjustAudioActivity;

public final class VolumeObserver implements Observer<Float> {
    public final AdjustAudioActivity activity;

    public VolumeObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Float volume) {
        MediaPlayer player = activity.secondPlayer;

        if (player != null) {
            // The value is divided by 100 for both channels, so 50 gives 0.5; with no second
            // player, the change is dropped.
            player.setVolume(volume / 100f, volume / 100f);
        }
    }
}
