/*
 * Hides the given view with GONE, so it also stops taking layout space.
 */
package app.ui.listeners2;

import android.view.View;

public final class HideViewRunnable implements Runnable {

    public final View view;

    public HideViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
