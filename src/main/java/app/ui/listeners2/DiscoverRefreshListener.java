/*
 * On a pull-to-refresh gesture, invalidates the clip data source held by the fragment's view model
 * so paging loads from scratch; with no source yet, the gesture does nothing here.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.ClipDataSource;
import com.signature.AadiShort.fragments.DiscoverFragment;

public final class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ClipDataSource dataSource = fragment.viewModel.factory.source.getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }
}
