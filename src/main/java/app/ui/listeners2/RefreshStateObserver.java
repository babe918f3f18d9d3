package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.LoadState;

/**
 * LOADING shows the loading view but never starts the refresh spinner. Any other state stops the
 * spinner and hides the view.
 */
public final class RefreshStateObserver implements Observer {

    public final SwipeRefreshLayout refreshLayout;
    public final View loadingView;

    public RefreshStateObserver(SwipeRefreshLayout refreshLayout, View loadingView) {
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object obj) {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        View loadingView = this.loadingView;
        LoadState state = (LoadState) obj;
        // A null state throws here, before any view is touched.
        state.name();
        LoadState load_state = LoadState.LOADING;
        int i2 = 0;
        if (state != load_state) {
            refreshLayout.setRefreshing(false);
        }
        if (state != load_state) {
            i2 = 8;
        }
        loadingView.setVisibility(i2);
    }
}
