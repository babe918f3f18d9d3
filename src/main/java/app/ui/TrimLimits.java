/*
 * Bounds, in milliseconds, for trimmed clips: one to sixty seconds.
 */
package app.ui;

/**
 * Shortest and longest trimmed clip, in ms.
 */
public final class TrimLimits {
    public static final long MINIMUM = 1000L;
    public static final long MAXIMUM = 60000L;

    private TrimLimits() {
    }
}
