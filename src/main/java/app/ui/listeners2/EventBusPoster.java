/*
 * Shared stateless Runnable; each run posts a SelectionEvent with value -1 to the default
 * EventBus.
 */
package app.ui.listeners2;

import org.greenrobot.eventbus.EventBus;

import app.events.SelectionEvent;

public final class EventBusPoster implements Runnable {
    public static final EventBusPoster instance = new EventBusPoster();

    @Override
    public final void run() {
        EventBus.getDefault().post(new SelectionEvent(-1));
    }
}
