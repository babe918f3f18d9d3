package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.MessagesFragment;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class MessagesPagedObserver implements Observer {

    public final MessagesFragment.MessagesObserverHolder adapter;

    public MessagesPagedObserver(MessagesFragment.MessagesObserverHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object list) {
        adapter.submitList((PagedList) list);
    }
}
