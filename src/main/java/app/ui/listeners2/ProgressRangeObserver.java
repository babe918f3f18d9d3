package app.ui.listeners2;

import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;

import app.events.PlaybackPosition;

public final class ProgressRangeObserver implements Observer {

    public final AdjustAudioFragment host;

    @Override
    public final void onChanged(Object value) {
        Float volume = (Float) value;
        // delay must already hold a value, or unboxing throws NullPointerException. The new
        // value goes third.
        EventBus.getDefault().post(new PlaybackPosition(host.target, host.viewModel.delay.getValue().floatValue(), volume));
    }

    public ProgressRangeObserver(final AdjustAudioFragment host) {
        this.host = host;
    }
}
