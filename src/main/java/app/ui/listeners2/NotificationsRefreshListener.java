/*
 * Handles pull-to-refresh on the notifications list by invalidating the current paging data
 * source, which makes the paging library create a new source and load the list again.
 */
package app.ui.listeners2;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.NotificationsFragment;

public final class NotificationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NotificationsFragment fragment;

    public NotificationsRefreshListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        DataSource dataSource = fragment.viewModel.factory.source.getValue();
        // The source LiveData may hold no value yet, and then nothing is invalidated.
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }
}
