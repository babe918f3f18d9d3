/*
 * Slider label formatter that truncates the value to an int and adds a percent sign, so 42.9 shows
 * as "42%".
 */
package app.ui.listeners2;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

public final class PercentLabelFormatter implements LabelFormatter {
    public static final PercentLabelFormatter INSTANCE = new PercentLabelFormatter();

    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.US, "%d%%", (int) value);
    }
}
