/*
 * Observer that applies a new hashtag search query. It stores the query on the ViewModel's data
 * source factory, then invalidates the current data source so that paging builds a new one that
 * reads the new query.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.paging.HashtagDataSource;

public final class SearchQueryObserver implements Observer {
    public final SearchHashtagsFragment owner;

    @Override
    public final void onChanged(Object value) {
        String query = (String) value;
        HashtagDataSource.Factory factory = owner.hashtagViewModel.dataSourceFactory;
        // Stored before invalidation, so the replacement source created after invalidate() already
        // sees the new query.
        factory.hashtag = query;
        // Null when no source has been created yet; the query is then picked up when the first one
        // is built.
        DataSource dataSource = factory.source.getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    public SearchQueryObserver(SearchHashtagsFragment searchHashtagsFragment) {
        this.owner = searchHashtagsFragment;
    }
}
