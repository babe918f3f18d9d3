package app.ui.listeners2;

import app.events.PlaybackPosition;

public final  class FloatProgressObserver implements e.s.u_2 {

    public  final AdjustAudioFragment host;

    @Override
    public final  void onChanged(Object obj) {
        Float it = (Float) obj;
        AdjustAudioFragment fragment = this.host;
        // sliderValue must already hold a value, or unboxing throws NullPointerException. The new
        // value goes second.
        s.b.a.c.b().h(new PlaybackPosition(fragment.target, it, fragment.viewModel.sliderValue.d().floatValue()));
    }

    public FloatProgressObserver(final AdjustAudioFragment host) {
        this.host = host;
    }
}
