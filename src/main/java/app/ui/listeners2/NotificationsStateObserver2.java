package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.NotificationsFragment;

import java.util.List;

import app.common.LoadState;

/**
 * LOADING shows the loading view and hides the empty view. Any other state stops the refresh
 * spinner, hides loading and shows empty only when there are no items.
 */
public final  class NotificationsStateObserver2 implements Observer {

    public  final NotificationsFragment fragment;
    public  final SwipeRefreshLayout refreshLayout;
    public  final View emptyView;
    public  final View loadingView;

    @Override
    public final  void onChanged(Object obj) {
        LoadState it = (LoadState) obj;
        NotificationsFragment host = this.fragment;
        SwipeRefreshLayout refresh = this.refreshLayout;
        View empty = this.emptyView;
        View loading = this.loadingView;
        boolean showEmpty = false;
        List items;

        // The spinner keeps running during LOADING and stops on every other state.
        if (it != LoadState.LOADING) {
            refresh.setRefreshing(false);
        }

        items = host.viewModel.notifications.getValue();
        if (it == LoadState.LOADING) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            empty.setVisibility(8);
        } else {
            boolean noItems;
            check:
            {
                // A null list counts as empty, the same as a list with no items.
                if (items != null) {
                    boolean isEmpty;
                    if (!items.isEmpty()) {
                        isEmpty = false;
                    } else {
                        isEmpty = true;
                    }

                    if (!isEmpty) {
                        noItems = false;
                        break check;
                    }
                }

                noItems = true;
            }

            if (noItems) {
                showEmpty = true;
            }

            int emptyVisibility;
            if (showEmpty) {
                emptyVisibility = 0;
            } else {
                emptyVisibility = 8;
            }

            empty.setVisibility(emptyVisibility);
        }

        byte loadingVisibility;
        if (it == LoadState.LOADING) {
            loadingVisibility = 0;
        } else {
            loadingVisibility = 8;
        }

        loading.setVisibility(loadingVisibility);
    }

    public NotificationsStateObserver2(final NotificationsFragment fragment, final SwipeRefreshLayout refreshLayout, final View emptyView, final View loadingView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }
}
