/*
 * Maps load-state changes of the news list onto its views. The refresh spinner stops on any state
 * other than LOADING, and the progress view is visible only during LOADING. The empty view appears
 * only when a load has ended and fragment.viewModel.items holds a null or empty list.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.NewsFragment;

import app.common.LoadState;

import java.util.List;

public final class NewsRefreshObserver implements Observer {
    public final NewsFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View progressView;

    public NewsRefreshObserver(NewsFragment fragment, SwipeRefreshLayout refreshLayout, View emptyView, View progressView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState) value;
        // A null state compares unequal to LOADING and is treated as a finished load.
        LoadState loading = LoadState.LOADING;
        if (state != loading) {
            refreshLayout.setRefreshing(false);
        }
        List list = fragment.viewModel.items.getValue();
        if (state == loading) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        progressView.setVisibility(state != loading ? View.GONE : View.VISIBLE);
    }
}
