package app.ui.listeners2;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {

    public final AdjustAudioFragment host;

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Every change is stored in viewModel.volume; the boolean argument and the slider
        // itself are never checked.
        host.viewModel.volume.setValue(Float.valueOf(value));
    }

    public SliderChangeListener(final AdjustAudioFragment host) {
        this.host = host;
    }
}
