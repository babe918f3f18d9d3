package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class ClipListObserver implements Observer {

    public final SearchHashtagsFragment.HashtagAdapter target;

    public ClipListObserver(SearchHashtagsFragment.HashtagAdapter adapter) {
        target = adapter;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchHashtagsFragment.HashtagAdapter adapter = this.target;
        adapter.submitList((PagedList) obj);
    }
}
