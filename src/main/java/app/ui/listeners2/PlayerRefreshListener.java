/*
 * Pull-to-refresh handler for the player slider. It invalidates the current paging data source, so
 * the paging library builds a new source and reloads the list.
 */
package app.ui.listeners2;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.PlayerSliderFragment;

public final class PlayerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PlayerSliderFragment fragment;

    public PlayerRefreshListener(PlayerSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        DataSource dataSource = fragment.viewModel.factory.sourceLiveData.getValue();
        // Nothing happens when no source has been created yet.
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }
}
