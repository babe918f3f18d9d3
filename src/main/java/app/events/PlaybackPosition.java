/*
 * Value holder for an int index and a float delay and volume, all three set once in the
 * constructor.
 */
package app.events;

public class PlaybackPosition {

    public final int index;
    public final float delay;
    public final float volume;

    public PlaybackPosition(int index, float delay, float volume) {
        this.index = index;
        this.delay = delay;
        this.volume = volume;
    }
}
