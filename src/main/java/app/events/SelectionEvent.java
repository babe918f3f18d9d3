/*
 * Event object that holds one int value; EventBusPoster posts it with -1.
 */
package app.events;

public class SelectionEvent {

    public final int value;

    public SelectionEvent(int value) {
        this.value = value;
    }
}
