/*
 * Shifts every ViewPager2 page sideways in proportion to its position; e.g. offset 20 and margin
 * 10 move the page at position 1 left by 50 pixels and leave position 0 in place.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final float offset;
    public final float margin;

    public OffsetPageTransformer(float offset, float margin) {
        this.offset = offset;
        this.margin = margin;
    }

    @Override
    public final void transformPage(View page, float position) {
        // Pulls neighbouring pages in so they peek from the sides
        page.setTranslationX(-(2 * this.offset + this.margin) * position);
    }
}
