/*
 * Updates the threads screen from each LoadState. It stops the pull-to-refresh spinner once
 * loading ends and shows the progress view only while loading. It shows the empty view only when
 * not loading and the current thread list is null or empty.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.ThreadsFragment;

import java.util.List;

import app.common.LoadState;

public final class ThreadsStateObserver implements Observer {

    public final ThreadsFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View progressView;

    public ThreadsStateObserver(ThreadsFragment fragment,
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
        // Only non-LOADING states stop the spinner, so a pull-to-refresh keeps spinning through
        // the whole load.
        if (loadState != LoadState.LOADING) {
            this.refreshLayout.setRefreshing(false);
        }
        // The list is read at the moment the state changes, so the check reflects whatever the
        // view model holds at that time.
        List<?> threads = fragment.viewModel.threads.getValue();
        emptyView.setVisibility(loadState == LoadState.LOADING
                ? View.GONE
                : threads == null || threads.isEmpty()
                ? View.VISIBLE
                : View.GONE);
        progressView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
