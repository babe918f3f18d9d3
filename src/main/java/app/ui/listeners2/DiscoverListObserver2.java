/*
 * Forwards each PagedList emitted by the observed LiveData to the discover adapter, which shows
 * it.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.DiscoverFragment;

public final class DiscoverListObserver2 implements Observer {

    public final DiscoverFragment.DiscoverAdapter adapter;

    @Override
    public final void onChanged(Object value) {
        // Any value that is not a PagedList throws ClassCastException here. Null passes the cast.
        PagedList list = (PagedList) value;
        // Every emitted PagedList is handed straight to submitList, including null.
        adapter.submitList(list);
    }

    public DiscoverListObserver2(final DiscoverFragment.DiscoverAdapter adapter) {
        this.adapter = adapter;
    }
}
