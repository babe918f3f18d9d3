package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

public final class CancelAndHideClickListener implements View.OnClickListener {
    public final CountDownTimer timer;
    public final View view;

    public CancelAndHideClickListener(CountDownTimer timer, View view) {
        this.timer = timer;
        this.view = view;
    }

    @Override
    public final void onClick(View p1) {
        // Cancelling first stops any further ticks or finish callback after the view is gone.
        timer.cancel();
        view.setVisibility(View.GONE);
    }
}
