/*
 * Builds the challenges carousel once a non-empty challenge list arrives. It reveals the
 * challenges section, puts an adapter on the fragment's ViewPager2 and wires a page-change
 * callback and a page transformer that share the same margin value. It links the dots indicator to
 * the pager and, if a resource allows it, starts auto-scroll through the fragment's handler. A
 * null or empty list leaves the section as it was.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.DiscoverFragment;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;

public final class DiscoverChallengesObserver implements Observer {
    public final DiscoverFragment fragment;

    public DiscoverChallengesObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        List challenges = (List) value;
        if (challenges != null && !challenges.isEmpty()) {
            fragment.getView().findViewById(R.id.challenges).setVisibility(View.VISIBLE);
            fragment.pager = fragment.getView().findViewById(R.id.pager);
            fragment.pager.setAdapter(new DiscoverFragment.ChallengeAdapter(fragment, challenges));
            // One offscreen page on each side keeps the neighbouring pages laid out.
            fragment.pager.setOffscreenPageLimit(1);
            // getDimension returns pixel values, so both numbers reach the callback and
            // transformer already in pixels.
            float adjacentVisibility = fragment.getResources().getDimension(R.dimen.viewpager_adjacent_visibility);
            float currentMargin = fragment.getResources().getDimension(R.dimen.viewpager_current_margin);
            fragment.pager.registerOnPageChangeCallback(new ChallengePageCallback(fragment, currentMargin));
            fragment.pager.setPageTransformer(new OffsetPageTransformer(adjacentVisibility, currentMargin));
            ((WormDotsIndicator) fragment.getView().findViewById(R.id.indicator)).setViewPager2(fragment.pager);
            // Auto-scroll is opt-in through a boolean resource; the first step runs after the
            // configured interval in milliseconds.
            if (fragment.getResources().getBoolean(R.bool.challenges_auto_scroll)) {
                int interval = fragment.getResources().getInteger(R.integer.challenges_auto_scroll_interval);
                fragment.handler.postDelayed(fragment.autoScroll, interval);
            }
        }
    }
}
