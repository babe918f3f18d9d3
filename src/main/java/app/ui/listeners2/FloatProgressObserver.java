package app.ui.listeners2;

import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;

import app.events.PlaybackPosition;

public final class FloatProgressObserver implements Observer {

    public final AdjustAudioFragment host;

    @Override
    public final void onChanged(Object value) {
        Float delay = (Float) value;
        // volume must already hold a value, or unboxing throws NullPointerException. The new
        // value goes second.
        EventBus.getDefault().post(new PlaybackPosition(host.target, delay, host.viewModel.volume.getValue().floatValue()));
    }

    public FloatProgressObserver(final AdjustAudioFragment host) {
        this.host = host;
    }
}
