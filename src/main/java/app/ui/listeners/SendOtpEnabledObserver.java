/*
 * Observes a Boolean LiveData and mirrors it onto the enabled state of the send-OTP view.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

/**
 * Enables the send-OTP button while the observed flag is true.
 */
public final class SendOtpEnabledObserver implements Observer<Boolean> {
    public final View sendView;

    public SendOtpEnabledObserver(View sendView) {
        this.sendView = sendView;
    }

    @Override
    public final void onChanged(Boolean enabled) {
        // The value is unboxed for setEnabled, so the observed LiveData must never hold null.
        sendView.setEnabled(enabled);
    }
}
