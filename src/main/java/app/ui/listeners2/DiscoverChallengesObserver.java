package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.DiscoverFragment;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;

public final class DiscoverChallengesObserver implements Observer {
    public final DiscoverFragment f;

    public DiscoverChallengesObserver(DiscoverFragment f) {
        this.f = f;
    }

    @Override
    public final void onChanged(Object o) {
        List list = (List) o;
        // A null or empty list leaves the challenges section exactly as it was. Neither the pager
        // nor the auto-scroll is set up.
        if (list != null && !list.isEmpty()) {
            f.getView().findViewById(R.id.challenges).setVisibility(View.VISIBLE);
            f.pager = f.getView().findViewById(R.id.pager);
            f.pager.setAdapter(new DiscoverFragment.ChallengeAdapter(f, list));
            f.pager.setOffscreenPageLimit(1);
            float adjacentVisibility = f.getResources().getDimension(R.dimen.viewpager_adjacent_visibility);
            float currentMargin = f.getResources().getDimension(R.dimen.viewpager_current_margin);
            // The page callback and the transformer both take the same current-margin dimension.
            f.pager.registerOnPageChangeCallback(new ChallengePageCallback(f, currentMargin));
            f.pager.setPageTransformer(new OffsetPageTransformer(adjacentVisibility, currentMargin));
            ((WormDotsIndicator) f.getView().findViewById(R.id.indicator)).setViewPager2(f.pager);
            // Auto-scroll runs only when the boolean resource enables it. The first autoScroll
            // runs after the configured interval, which postDelayed reads as milliseconds.
            if (f.getResources().getBoolean(R.bool.challenges_auto_scroll)) {
                int interval = f.getResources().getInteger(R.integer.challenges_auto_scroll_interval);
                f.handler.postDelayed(f.autoScroll, interval);
            }
        }
    }
}
