/*
 * Forwards each paged list emitted by the observed LiveData to the discover adapter; a
 * non-PagedList value throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.DiscoverFragment;

public final class DiscoverListObserver implements Observer {
    public final DiscoverFragment.DiscoverAdapter listAdapter;

    public DiscoverListObserver(DiscoverFragment.DiscoverAdapter adapter) {
        this.listAdapter = adapter;
    }

    @Override
    public final void onChanged(Object list) {
        this.listAdapter.submitList((PagedList) list);
    }
}
