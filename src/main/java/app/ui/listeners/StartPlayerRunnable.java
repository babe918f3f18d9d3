/*
 * Starts the activity's first media player when run, so playback can begin from a posted or
 * delayed task.
 */
package app.ui.listeners;

import com.signature.AadiShort.activities.AdjustAudioActivity;

public final class StartPlayerRunnable implements Runnable {
    public final AdjustAudioActivity activity;

    public StartPlayerRunnable(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // firstPlayer must already be prepared when this runs.
        activity.firstPlayer.start();
    }
}
