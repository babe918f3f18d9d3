/*
 * Forwards every touch on the attached view to the sticker image view. The event counts as handled
 * only if that view consumed it.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.munon.turboimageview.TurboImageView;

public final class TouchForwardListener implements View.OnTouchListener {
    public final TurboImageView view;

    public TouchForwardListener(TurboImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return view.dispatchTouchEvent(event);
    }
}
