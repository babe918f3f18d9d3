/*
 * Observer of a load state that drives a SwipeRefreshLayout and a separate loading view.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.LoadState;

public final class RefreshStateObserver2 implements Observer {
    public final SwipeRefreshLayout refreshLayout;
    public final View loadingView;

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState) value;
        LoadState loadState = LoadState.LOADING;
        // The spinner is only ever cleared here, never started; the layout starts it itself on a
        // swipe, and any non-LOADING state ends it.
        if (state != loadState) {
            refreshLayout.setRefreshing(false);
        }
        // Visible only for LOADING; null and every other state hide it.
        loadingView.setVisibility(state != loadState ? View.GONE : View.VISIBLE);
    }

    public RefreshStateObserver2(SwipeRefreshLayout refreshLayout, View loadingView) {
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
    }
}
