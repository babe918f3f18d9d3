package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

/**
 * Each value must be a PagedList; it is passed unchanged to submitList.
 */
public final class ClipListObserver implements Observer {

    public final SearchHashtagsFragment.HashtagAdapter adapter;

    public ClipListObserver(SearchHashtagsFragment.HashtagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object list) {
        adapter.submitList((PagedList) list);
    }
}
