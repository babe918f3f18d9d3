/*
 * Runs the pre-recording countdown for RecorderActivity. Each tick posts a CountdownTickRunnable
 * with the remaining time to the activity's handler. At the finish it hides the overlay, starts
 * recording and schedules the activity's stopRecordingRunnable. millisInFuture sets the countdown
 * length, and durationMs sets how long recording runs.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.signature.AadiShort.activities.RecorderActivity;

/**
 * Shows the countdown on each tick, then starts recording. After durationMs it posts
 * stopRecordingRunnable.
 */
public class RecordCountdownTimer extends CountDownTimer {
    public final RecorderActivity activity;
    public final TextView timerView;
    public final View countdownOverlay;
    public final long durationMs;

    public RecordCountdownTimer(RecorderActivity activity,
                                long millisInFuture,
                                long countDownInterval,
                                TextView timerView,
                                View countdownOverlay,
                                long durationMs) {
        // Example: a millisInFuture of 3000 and a durationMs of 15000 give about 3 s of countdown,
        // then recording, with the stop posted roughly 18 s after start().
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerView = timerView;
        this.countdownOverlay = countdownOverlay;
        this.durationMs = durationMs;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.handler.post(new CountdownTickRunnable(timerView, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.handler.post(new HideViewRunnable(countdownOverlay));
        activity.startRecording();

        // durationMs is counted from the finish, not from the start of the countdown.
        activity.handler.postDelayed(activity.stopRecordingRunnable, durationMs);
    }
}
