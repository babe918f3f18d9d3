package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.signature.AadiShort.activities.RecorderActivity;

/**
 * Shows the countdown on each tick, then starts recording. After delayMs it posts
 * stopRecordingRunnable.
 */
public class RecordCountdownTimer extends CountDownTimer {
    public final RecorderActivity activity;
    public final TextView timerView;
    public final View hideView;
    public final long delayMs;

    public RecordCountdownTimer(RecorderActivity activity,
                                long millisInFuture,
                                long countDownInterval,
                                TextView timerView,
                                View hideView,
                                long delayMs) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerView = timerView;
        this.hideView = hideView;
        this.delayMs = delayMs;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks are posted through the activity's handler rather than touching timerView directly.
        activity.handler.post(new CountdownTickRunnable(timerView, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.handler.post(new HideViewRunnable(hideView));
        // startRecording runs directly, so it runs before the posted HideViewRunnable.
        activity.startRecording();

        // delayMs is counted from the finish, not from the start of the countdown.
        activity.handler.postDelayed(activity.stopRecordingRunnable, delayMs);
    }
}
