package app.ui.listeners2;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

public final class PriceSliderLabelFormatter implements LabelFormatter {

    public static final PriceSliderLabelFormatter INSTANCE = new PriceSliderLabelFormatter();

    @Override
    public final String getFormattedValue(float value) {
        // E.g. 3000 shows 500ms, 2600.9 truncates to 100ms and 2000 shows -500ms.
        // Shows the slider value as milliseconds, offset by 2500.
        return String.format(Locale.US, "%dms", (int) value - 2500);
    }
}
