package app.ui.listeners2;

import app.events.SelectionEvent;

/**
 * Posts a new SelectionEvent with -1 on each run; the shared instance holds no state.
 */
public final class EventBusPoster implements Runnable {
    public static final EventBusPoster instance = new EventBusPoster();

    @Override
    public final void run() {
        s.b.a.c.b().h(new SelectionEvent(-1));
    }
}
