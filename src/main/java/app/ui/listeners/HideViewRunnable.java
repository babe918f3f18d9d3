/*
 * Hides a view with GONE when run, so it also stops taking layout space.
 */
package app.ui.listeners;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final View view;

    public HideViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
