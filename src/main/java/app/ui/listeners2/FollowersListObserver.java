/*
 * Feeds each paged list from the observed LiveData into the followers holder's submitList; values
 * that are not PagedList instances throw ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.FollowersFragment;

public final class FollowersListObserver implements Observer {
    public final FollowersFragment.FollowersClickHolder listAdapter;

    public FollowersListObserver(FollowersFragment.FollowersClickHolder followersClickHolder) {
        this.listAdapter = followersClickHolder;
    }

    @Override
    public final void onChanged(Object list) {
        this.listAdapter.submitList((PagedList) list);
    }
}
