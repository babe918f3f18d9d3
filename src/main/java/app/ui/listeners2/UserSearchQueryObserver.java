/*
 * Applies each new user search query to the paged data source factory of the search users screen,
 * so the user list reloads against the new text.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.paging.UserQueryPageDataSource;

public final class UserSearchQueryObserver implements Observer<String> {
    public final SearchUsersFragment owner;

    public UserSearchQueryObserver(SearchUsersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String query) {
        UserQueryPageDataSource.UserQueryPageDataSourceFactory factory = owner.userViewModel.dataSourceFactory;
        // The query is set on the factory before the current source is invalidated, so the next
        // source searches it.
        factory.query = query;
        DataSource dataSource = factory.sourceLiveData.getValue();
        // No source exists until the paged list first asks the factory for one. Until then the
        // query is only stored, and that first source will use it.
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }
}
