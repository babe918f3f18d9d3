package app.ui.listeners2;

import com.signature.AadiShort.fragments.PlayerSliderFragment;

public final  class PlayerSliderObserver implements e.s.u_2 {

    public  final PlayerSliderFragment fragment;
    public  final PlayerSliderFragment.SliderAdapter sliderHolder;

    @Override
    public final  void onChanged(Object obj) {
        e.x.c0 it = (e.x.c0) obj;
        PlayerSliderFragment host = this.fragment;
        PlayerSliderFragment.SliderAdapter adapter = this.sliderHolder;
        // Runs on every list update, not only the first.
        adapter.differ.f(it);
        int position = host.state.position;

        // Only a position above 0 moves the pager. At 0 or below the pager stays where it is.
        if (position > 0) {
            host.viewPager.d(position, false);
        }

    }

    public PlayerSliderObserver(final PlayerSliderFragment fragment,
                                final PlayerSliderFragment.SliderAdapter sliderHolder) {
        this.fragment = fragment;
        this.sliderHolder = sliderHolder;
    }
}
