package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.CommentsFragment;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class CommentsPagedObserver implements Observer {

    public final CommentsFragment.CommentsObserverHolder target;

    public CommentsPagedObserver(CommentsFragment.CommentsObserverHolder target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentsFragment.CommentsObserverHolder holder = this.target;
        holder.submitList((PagedList) obj);
    }
}
