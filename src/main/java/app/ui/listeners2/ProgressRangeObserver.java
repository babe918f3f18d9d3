package app.ui.listeners2;

import app.events.PlaybackPosition;

public final  class ProgressRangeObserver implements e.s.u_2 {

    public  final AdjustAudioFragment host;

    @Override
    public final  void onChanged(Object obj) {
        Float it = (Float) obj;
        AdjustAudioFragment fragment = this.host;
        // rangeValue must already hold a value, or unboxing throws NullPointerException. The new
        // value goes third.
        s.b.a.c.b().h(new PlaybackPosition(fragment.target, fragment.viewModel.rangeValue.d().floatValue(), it));
    }

    public ProgressRangeObserver(final AdjustAudioFragment host) {
        this.host = host;
    }
}
