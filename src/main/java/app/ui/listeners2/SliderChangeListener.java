package app.ui.listeners2;

import com.google.android.material.slider.Slider;

public final  class SliderChangeListener implements g.o.b.e.x.a {

    public  final AdjustAudioFragment host;

    @Override
    public final  void a(Object obj, float f, boolean b) {
        float value = f;
        Slider slider = (Slider) obj;
        AdjustAudioFragment fragment = this.host;
        // Every change is stored in viewModel.sliderValue; the boolean argument and the slider
        // itself are never checked.
        fragment.viewModel.sliderValue.j(Float.valueOf(value));
    }

    public SliderChangeListener(final AdjustAudioFragment host) {
        this.host = host;
    }
}
