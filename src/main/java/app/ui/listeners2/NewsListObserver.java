/*
 * Hands each paged list from the observed LiveData to the news paging holder via submitList; any
 * other value type throws ClassCastException at the cast.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.NewsFragment;

public final class NewsListObserver implements Observer {
    public final NewsFragment.NewsPagingHolder listAdapter;

    public NewsListObserver(NewsFragment.NewsPagingHolder newsListHolder) {
        this.listAdapter = newsListHolder;
    }

    @Override
    public final void onChanged(Object list) {
        this.listAdapter.submitList((PagedList) list);
    }
}
