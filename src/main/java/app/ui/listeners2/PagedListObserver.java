package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.NewsFragment;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class PagedListObserver implements Observer {

    public final NewsFragment.NewsPagingHolder adapter;

    public PagedListObserver(NewsFragment.NewsPagingHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object list) {
        adapter.submitList((PagedList) list);
    }
}
