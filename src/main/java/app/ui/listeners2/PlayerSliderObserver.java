/*
 * Submits each new PagedList to the slider adapter's differ, then moves the pager to the position
 * saved in the fragment's state, without animation.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.PlayerSliderFragment;

public final class PlayerSliderObserver implements Observer {

    public final PlayerSliderFragment fragment;
    public final PlayerSliderFragment.SliderAdapter adapter;

    @Override
    public final void onChanged(Object value) {
        PagedList list = (PagedList) value;
        adapter.differ.submitList(list);
        int position = fragment.state.position;

        // Position 0 needs no jump. For example, a saved 3 goes straight to page 3, and this
        // repeats on every new list.
        if (position > 0) {
            fragment.viewPager.setCurrentItem(position, false);
        }

    }

    public PlayerSliderObserver(final PlayerSliderFragment fragment,
                                final PlayerSliderFragment.SliderAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
