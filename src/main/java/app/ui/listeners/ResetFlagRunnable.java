package app.ui.listeners;

import com.signature.AadiShort.activities.MainActivity;

/**
 * Sets MainActivity.backPressedOnce back to false. It changes nothing else.
 */
public final class ResetFlagRunnable implements Runnable {
    public final MainActivity activity;

    public ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
