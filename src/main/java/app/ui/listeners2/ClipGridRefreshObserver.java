/*
 * Reacts to each load-state change of the clip grid by updating three views. The pull-to-refresh
 * spinner stops once loading ends, and the progress view shows only while loading. The empty view
 * shows only after loading, and only when the fragment's view model holds no items. The item list
 * is read at call time from fragment.viewModel.items, not passed in with the state.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.ClipGridFragment;

import app.common.LoadState;

import java.util.List;

public final class ClipGridRefreshObserver implements Observer {
    public final ClipGridFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View progressView;

    public ClipGridRefreshObserver(ClipGridFragment fragment, SwipeRefreshLayout refreshLayout, View emptyView, View progressView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState) value;
        // A null state compares unequal to LOADING, so it is handled like a finished load.
        if (state != LoadState.LOADING) {
            refreshLayout.setRefreshing(false);
        }
        List list = fragment.viewModel.items.getValue();
        if (state == LoadState.LOADING) {
            emptyView.setVisibility(View.GONE);
        } else {
            // A null list counts as empty, so the empty view also appears when items were never
            // set.
            emptyView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        progressView.setVisibility(state != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
