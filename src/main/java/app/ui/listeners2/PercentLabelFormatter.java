package app.ui.listeners2;

import java.util.Locale;

/**
 * The int cast truncates, so 49.9 shows as "49%". Locale.US keeps the digits ASCII.
 */
public final class PercentLabelFormatter implements g.o.b.e.x.c {
    public static final PercentLabelFormatter instance = new PercentLabelFormatter();

    @Override
    public final String a(float value) {
        return String.format(Locale.US, "%d%%", (int) value);
    }
}
