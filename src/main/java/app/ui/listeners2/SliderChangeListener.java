package app.ui.listeners2;

import com.google.android.material.slider.Slider;

public final  class SliderChangeListener implements Slider.OnChangeListener {

    public  final AdjustAudioFragment host;

    @Override
    public final  void onValueChange(Slider obj, float f, boolean b) {
        float value = f;
        Slider slider = (Slider) obj;
        AdjustAudioFragment fragment = this.host;
        // Every change is stored in viewModel.volume; the boolean argument and the slider
        // itself are never checked.
        fragment.viewModel.volume.setValue(Float.valueOf(value));
    }

    public SliderChangeListener(final AdjustAudioFragment host) {
        this.host = host;
    }
}
