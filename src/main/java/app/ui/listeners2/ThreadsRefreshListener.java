/*
 * On swipe-to-refresh, invalidates the current thread data source so paging rebuilds the list.
 * With no source yet, nothing happens.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.ThreadsFragment;

import app.paging.ThreadPageDataSource;

public final class ThreadsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ThreadsFragment fragment;

    @Override
    public final void onRefresh() {
        ThreadPageDataSource source = this.fragment.viewModel.factory.sourceLiveData.getValue();
        // Nothing here stops the refresh spinner.
        if (source != null) {
            source.invalidate();

        }
    }

    public ThreadsRefreshListener(final ThreadsFragment fragment) {
        this.fragment = fragment;
    }
}
