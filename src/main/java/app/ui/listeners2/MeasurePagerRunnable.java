/*
 * Resizes a ViewPager2 to fit the natural height of the given view, measured at the view's current
 * width.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

public final class MeasurePagerRunnable implements Runnable {

    public final View view;
    public final ViewPager2 pager;

    public MeasurePagerRunnable(View view, ViewPager2 pager) {
        this.view = view;
        this.pager = pager;
    }

    @Override
    public void run() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the view report its full content height. For example, a view
        // 1080px wide whose content needs 640px measures to 640.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // Skipping an unchanged height avoids a needless layout request.
        if (params.height != view.getMeasuredHeight()) {
            params.height = view.getMeasuredHeight();
            pager.setLayoutParams(params);
        }
    }
}
