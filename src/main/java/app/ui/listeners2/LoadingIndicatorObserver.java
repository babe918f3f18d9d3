package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.fragments.DiscoverFragment;

import app.common.LoadState;

public final class LoadingIndicatorObserver implements Observer {
    public final DiscoverFragment.SectionHolder fragment;

    @Override
    public final void onChanged(Object obj) {
        // Shows the section's loading view only for LOADING; every other state, including null,
        // hides it.
        this.fragment.loadingView.setVisibility(((LoadState) obj) == LoadState.LOADING ? 0 : 8);
    }

    public LoadingIndicatorObserver(DiscoverFragment.SectionHolder sectionHolder) {
        this.fragment = sectionHolder;
    }
}
