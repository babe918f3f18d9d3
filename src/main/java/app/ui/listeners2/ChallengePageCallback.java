/*
 * Page-change callback for the challenge pager in DiscoverFragment. It reschedules the fragment's
 * autoScroll runnable on the fragment's handler.
 */
package app.ui.listeners2;

import androidx.viewpager2.widget.ViewPager2;

import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.DiscoverFragment;

/**
 * Restarts the auto-scroll wait whenever a challenge page is selected, by hand or by autoScroll,
 * so each page stays for a whole interval. The margin is the transformer's; paging needs none.
 */
public final class ChallengePageCallback extends ViewPager2.OnPageChangeCallback {
    public final DiscoverFragment fragment;

    public ChallengePageCallback(DiscoverFragment fragment, float margin) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Removes any pending run first, so at most one autoScroll is ever queued.
        fragment.handler.removeCallbacks(fragment.autoScroll);
        // When the flag resource is false nothing is reposted, so a selection stops
        // auto-scrolling. The interval resource is in milliseconds, as postDelayed expects.
        if (fragment.getResources().getBoolean(R.bool.challenges_auto_scroll)) {
            fragment.handler.postDelayed(fragment.autoScroll, fragment.getResources().getInteger(R.integer.challenges_auto_scroll_interval));
        }
    }
}
