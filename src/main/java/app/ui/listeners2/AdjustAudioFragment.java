package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;
import com.signature.AadiShort.R;

public class AdjustAudioFragment extends Fragment {
    public AdjustAudioViewModel viewModel;
    public int target;

    /**
     * Starts at delay 2500 and volume 100; the view model survives configuration changes, so the
     * sliders restore from it.
     */
    public static final class AdjustAudioViewModel extends ViewModel {
        public final MutableLiveData<Float> delay = new MutableLiveData<>(Float.valueOf(2500.0f));
        public final MutableLiveData<Float> volume = new MutableLiveData<>(Float.valueOf(100.0f));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Slider slider = (Slider) view.findViewById(R.id.delay);
        slider.setLabelFormatter(PriceSliderLabelFormatter.INSTANCE);
        // Unboxing is safe only because the LiveData starts with a value and this class never sets
        // null.
        slider.setValue(this.viewModel.delay.getValue().floatValue());
        Slider.OnSliderTouchListener touchListener = new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider obj) {
            }

            @Override
            public void onStopTrackingTouch(Slider obj) {
                // Delay is stored only from this touch-listener callback, while volume goes
                // through a separate SliderChangeListener.
                Slider touchedSlider = (Slider) obj;
                AdjustAudioFragment.this.viewModel.delay.setValue(Float.valueOf(touchedSlider.getValue()));
            }
        };
        slider.addOnSliderTouchListener(touchListener);
        // Observing with the view lifecycle keeps observers from earlier views from piling up when
        // the view is recreated.
        this.viewModel.delay.observe(getViewLifecycleOwner(), new FloatProgressObserver(this));
        Slider slider2 = (Slider) view.findViewById(R.id.volume);
        slider2.setLabelFormatter(PercentLabelFormatter.INSTANCE);
        slider2.setValue(this.viewModel.volume.getValue().floatValue());
        SliderChangeListener sliderChangeListener = new SliderChangeListener(this);
        slider2.addOnChangeListener(sliderChangeListener);
        this.viewModel.volume.observe(getViewLifecycleOwner(), new ProgressRangeObserver(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = (AdjustAudioViewModel) new ViewModelProvider(this).get(AdjustAudioViewModel.class);
        // requireArguments throws if no arguments were set; a missing "target" key reads as 0.
        this.target = requireArguments().getInt("target");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_adjust_audio, viewGroup, false);
    }
}
