package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.CommentsFragment;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class CommentsPagedObserver implements Observer {

    public final CommentsFragment.CommentsObserverHolder adapter;

    public CommentsPagedObserver(CommentsFragment.CommentsObserverHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object list) {
        adapter.submitList((PagedList) list);
    }
}
