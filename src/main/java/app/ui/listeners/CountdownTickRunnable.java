/*
 * Writes a remaining-time value, shown in whole seconds plus one, into a label when run.
 */
package app.ui.listeners;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public final class CountdownTickRunnable implements Runnable {
    public final TextView label;
    public final long millis;

    public CountdownTickRunnable(TextView label, long millis) {
        this.label = label;
        this.millis = millis;
    }

    @Override
    public final void run() {
        // toSeconds truncates, so 2500 ms shows 3 and 999 ms shows 1; the +1 keeps the final
        // partial second from reading 0.
        label.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) + 1));
    }
}
