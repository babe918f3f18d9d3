package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.MessagesFragment;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class MessagesPagedObserver implements Observer {

    public final MessagesFragment.MessagesObserverHolder target;

    public MessagesPagedObserver(MessagesFragment.MessagesObserverHolder target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        MessagesFragment.MessagesObserverHolder holder = this.target;
        holder.submitList((PagedList) obj);
    }
}
