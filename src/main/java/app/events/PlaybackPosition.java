package app.events;

/**
 * Immutable event data: all three fields are fixed when the event is constructed.
 */
public class PlaybackPosition {

    public final int index;
    public final float scale;
    public final float offset;

    public PlaybackPosition(int i, float x, float y) {
        index = i;
        scale = x;
        offset = y;
    }
}
