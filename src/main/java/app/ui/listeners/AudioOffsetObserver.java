/*
 * Reacts to a changed audio offset by letting the activity recompute its delay and, if playback is
 * running, restarting it after a short pause.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.activities.AdjustAudioActivity;

public final class AudioOffsetObserver implements Observer<Float> {
    public final AdjustAudioActivity activity;

    public AudioOffsetObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Float offset) {
        activity.onDelayChanged();

        // Removing before re-posting keeps at most one pending run, so offsets changed at 0, 100
        // and 200 ms start playback only once, at 450 ms.
        if (activity.viewModel.playing) {
            activity.handler.removeCallbacks(activity.playbackRunnable);
            activity.handler.postDelayed(activity.playbackRunnable, 250L);
        }
    }
}
