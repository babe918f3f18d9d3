/*
 * Passes each observed value, cast to PagedList, to the user adapter of SearchUsersFragment
 * through submitList.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

public final class MediaListObserver implements Observer {
    public final SearchUsersFragment.UserAdapter listAdapter;

    public MediaListObserver(SearchUsersFragment.UserAdapter userAdapter) {
        this.listAdapter = userAdapter;
    }

    @Override
    public final void onChanged(Object list) {
        this.listAdapter.submitList((PagedList) list);
    }
}
