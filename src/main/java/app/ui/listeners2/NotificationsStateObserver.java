package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.common.LoadState;

/**
 * The spinner stops for any state other than LOADING. The draft list is read when the state
 * changes.
 * DraftsFragment calls it again when a new list arrives.
 */
public final class NotificationsStateObserver implements Observer {

    public final DraftsFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View progressView;

    public NotificationsStateObserver(DraftsFragment fragment,
                                      SwipeRefreshLayout refreshLayout,
                                      View emptyView,
                                      View progressView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public void onChanged(Object value) {
        LoadState loadState = (LoadState) value;
        if (loadState != LoadState.LOADING) {
            refreshLayout.setRefreshing(false);
        }
        List<?> drafts = fragment.viewModel.drafts.getValue();
        // Hidden while loading. Otherwise it shows when the list is null or empty, for example
        // LOADED with no drafts.
        emptyView.setVisibility(
                loadState == LoadState.LOADING ? View.GONE : drafts == null || drafts.isEmpty()
                        ? View.VISIBLE
                        : View.GONE
        );
        progressView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
