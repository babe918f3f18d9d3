package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.PlayerSliderFragment;

public final  class PlayerSliderObserver implements Observer {

    public  final PlayerSliderFragment fragment;
    public  final PlayerSliderFragment.SliderAdapter sliderHolder;

    @Override
    public final  void onChanged(Object obj) {
        PagedList it = (PagedList) obj;
        PlayerSliderFragment host = this.fragment;
        PlayerSliderFragment.SliderAdapter adapter = this.sliderHolder;
        // Runs on every list update, not only the first.
        adapter.differ.submitList(it);
        int position = host.state.position;

        // Only a position above 0 moves the pager. At 0 or below the pager stays where it is.
        if (position > 0) {
            host.viewPager.setCurrentItem(position, false);
        }

    }

    public PlayerSliderObserver(final PlayerSliderFragment fragment,
                                final PlayerSliderFragment.SliderAdapter sliderHolder) {
        this.fragment = fragment;
        this.sliderHolder = sliderHolder;
    }
}
