package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

public final class CancelAndHideClickListener implements View.OnClickListener {
    public final CountDownTimer timer;
    public final View overlay;

    public CancelAndHideClickListener(CountDownTimer timer, View overlay) {
        this.timer = timer;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        // Cancelling first stops any further ticks or finish callback after the overlay is gone.
        timer.cancel();
        overlay.setVisibility(View.GONE);
    }
}
