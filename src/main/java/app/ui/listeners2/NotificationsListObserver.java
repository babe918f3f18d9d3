/*
 * Sends each paged list emitted by the observed LiveData to the notifications list holder's
 * submitList; the value is cast unchecked, so anything but a PagedList throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.NotificationsFragment;

public final class NotificationsListObserver implements Observer {
    public final NotificationsFragment.NotificationsListHolder listAdapter;

    public NotificationsListObserver(NotificationsFragment.NotificationsListHolder notificationsListHolder) {
        this.listAdapter = notificationsListHolder;
    }

    @Override
    public final void onChanged(Object list) {
        this.listAdapter.submitList((PagedList) list);
    }
}
