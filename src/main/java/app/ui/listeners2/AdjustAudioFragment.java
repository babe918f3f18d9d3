/*
 * Fragment with two sliders bound to a fragment-scoped ViewModel that holds a delay value and a
 * volume value. onCreate gets the ViewModel and reads the required "target" argument, and
 * onCreateView inflates the layout. onViewCreated seeds each slider from the ViewModel, then wires
 * slider input back into it and observes each value for the view's lifetime. Delay is written back
 * only when a touch ends, while volume goes through a change listener that the Slider calls on
 * each value change.
 */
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

    public static final class AdjustAudioViewModel extends ViewModel {
        /**
         * Both LiveData start with a value (delay 2500, volume 100), so getValue() in
         * onViewCreated is non-null and the floatValue() unboxing cannot throw on first use.
         */
        public final MutableLiveData<Float> delay = new MutableLiveData<>(Float.valueOf(2500.0f));
        public final MutableLiveData<Float> volume = new MutableLiveData<>(Float.valueOf(100.0f));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Slider delaySlider = view.findViewById(R.id.delay);
        delaySlider.setLabelFormatter(PriceSliderLabelFormatter.INSTANCE);
        // The value is set before any listener is attached, so seeding the slider does not feed
        // back into the ViewModel.
        delaySlider.setValue(this.viewModel.delay.getValue().floatValue());
        Slider.OnSliderTouchListener touchListener = new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider slider) {
            }

            @Override
            public void onStopTrackingTouch(Slider slider) {
                // Writing only on release means a whole drag posts a single delay update instead
                // of one per intermediate position.
                AdjustAudioFragment.this.viewModel.delay.setValue(Float.valueOf(slider.getValue()));
            }
        };
        delaySlider.addOnSliderTouchListener(touchListener);
        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // even though the ViewModel outlives it.
        this.viewModel.delay.observe(getViewLifecycleOwner(), new FloatProgressObserver(this));
        Slider volumeSlider = view.findViewById(R.id.volume);
        volumeSlider.setLabelFormatter(PercentLabelFormatter.INSTANCE);
        // Seeded before addOnChangeListener, for the same reason as the delay slider: the initial
        // setValue must not reach the change listener.
        volumeSlider.setValue(this.viewModel.volume.getValue().floatValue());
        volumeSlider.addOnChangeListener(new SliderChangeListener(this));
        this.viewModel.volume.observe(getViewLifecycleOwner(), new ProgressRangeObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the slider values survive configuration changes but are not
        // shared with other fragments.
        this.viewModel = new ViewModelProvider(this).get(AdjustAudioViewModel.class);
        // requireArguments() throws if the fragment was created without arguments; a missing
        // "target" key reads as 0.
        this.target = requireArguments().getInt("target");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust_audio, container, false);
    }
}
