/*
 * Observer that shows a discover section's loading view only while the state is LOADING; any other
 * state, null included, hides it.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.fragments.DiscoverFragment;

import app.common.LoadState;

public final class LoadingIndicatorObserver implements Observer {
    public final DiscoverFragment.SectionHolder holder;

    @Override
    public final void onChanged(Object state) {
        // The holder's view is looked up on each change, so the observer follows whatever view the
        // holder currently refers to.
        this.holder.loadingView.setVisibility(((LoadState) state) == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }

    public LoadingIndicatorObserver(DiscoverFragment.SectionHolder sectionHolder) {
        this.holder = sectionHolder;
    }
}
