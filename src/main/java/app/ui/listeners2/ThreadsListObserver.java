/*
 * Pushes each paged list from the observed LiveData into the threads adapter with submitList; a
 * value that is not a PagedList throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.ThreadsFragment;

public final class ThreadsListObserver implements Observer {
    public final ThreadsFragment.ThreadsAdapter listAdapter;

    public ThreadsListObserver(ThreadsFragment.ThreadsAdapter threadsListHolder) {
        this.listAdapter = threadsListHolder;
    }

    @Override
    public final void onChanged(Object list) {
        this.listAdapter.submitList((PagedList) list);
    }
}
