/*
 * Event object that holds one int value, set once at construction.
 */
package app.events;

public class CountEvent {
    public final int value;

    public CountEvent(int value) {
        this.value = value;
    }
}
