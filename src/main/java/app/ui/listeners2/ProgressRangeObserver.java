package app.ui.listeners2;

import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;

import app.events.PlaybackPosition;

public final  class ProgressRangeObserver implements Observer {

    public  final AdjustAudioFragment host;

    @Override
    public final  void onChanged(Object obj) {
        Float it = (Float) obj;
        AdjustAudioFragment fragment = this.host;
        // delay must already hold a value, or unboxing throws NullPointerException. The new
        // value goes third.
        EventBus.getDefault().post(new PlaybackPosition(fragment.target, fragment.viewModel.delay.getValue().floatValue(), it));
    }

    public ProgressRangeObserver(final AdjustAudioFragment host) {
        this.host = host;
    }
}
