package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.NewsFragment;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class PagedListObserver implements Observer {

    public final NewsFragment.NewsPagingHolder target;

    public PagedListObserver(NewsFragment.NewsPagingHolder holder) {
        target = holder;
    }

    @Override
    public final void onChanged(Object obj) {
        NewsFragment.NewsPagingHolder newsPagingHolder = this.target;
        newsPagingHolder.submitList((PagedList) obj);
    }
}
