package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.LoadState;

public final class RefreshStateObserver2 implements Observer {
    public final SwipeRefreshLayout refreshLayout;
    public final View loadingView;

    @Override
    public final void onChanged(Object obj) {
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        View view = this.loadingView;
        LoadState state = (LoadState) obj;
        LoadState loadState = LoadState.LOADING;
        // Any non-LOADING state stops the swipe spinner; entering LOADING does not start it here,
        // only the loading view shows.
        if (state != loadState) {
            swipeRefreshLayout.setRefreshing(false);
        }
        view.setVisibility(state != loadState ? 8 : 0);
    }

    public RefreshStateObserver2(SwipeRefreshLayout swipeRefreshLayout, View view) {
        this.refreshLayout = swipeRefreshLayout;
        this.loadingView = view;
    }
}
