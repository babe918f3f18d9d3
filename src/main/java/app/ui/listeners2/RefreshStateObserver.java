/*
 * Observer that keeps a swipe-refresh spinner and a loading view in step with a LoadState. While
 * the state is LOADING the loading view shows. Any other state stops the spinner and hides the
 * loading view.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.LoadState;

public final class RefreshStateObserver implements Observer {

    public final SwipeRefreshLayout refreshLayout;
    public final View loadingView;

    public RefreshStateObserver(SwipeRefreshLayout refreshLayout, View loadingView) {
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState) value;
        // The result is unused, but a null value throws NullPointerException here before any view
        // changes.
        state.name();
        int visibility = View.VISIBLE;
        if (state != LoadState.LOADING) {
            // Refreshing is never set to true here; only the end of a load is pushed to the
            // layout.
            refreshLayout.setRefreshing(false);
        }
        if (state != LoadState.LOADING) {
            visibility = View.GONE;
        }
        loadingView.setVisibility(visibility);
    }
}
