/*
 * Picks the largest unit up to T that leaves a whole part of at least one, then adds the cut-off
 * first decimal if it is not zero.
 */
package app.util;

import java.util.Locale;

/**
 * Short form of a count: 999 stays "999", 1500 becomes "1.5K", 2000000 becomes "2M". One decimal
 * at most, rounded down, so 999999 is "999.9K" and never "1000K".
 */
public final class CountFormatter {
    private static final String[] UNITS = {"K", "M", "B", "T"};

    private CountFormatter() {
    }

    public static String format(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        int unit = -1;
        long whole = count;
        long divisor = 1;
        // Divides until the whole part is under 1000 or T is reached; 2345678 stops at whole 2,
        // divisor 1000000 and unit index 1, "M".
        while (whole >= 1000 && unit < UNITS.length - 1) {
            whole /= 1000;
            divisor *= 1000;
            unit++;
        }
        // Tenths come from the remainder: 345678 × 10 / 1000000 = 3 gives "2.3M"; a zero tenth
        // drops the decimal point.
        long tenths = (count % divisor) * 10 / divisor;
        if (tenths == 0) {
            return String.format(Locale.US, "%d%s", whole, UNITS[unit]);
        }
        return String.format(Locale.US, "%d.%d%s", whole, tenths, UNITS[unit]);
    }
}
