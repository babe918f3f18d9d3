/*
 * Updates the notifications screen for each load state. It stops the swipe-refresh spinner once
 * loading ends. It shows the loading view only during LOADING. It shows the empty view only when
 * loading is over and the fragment's notification list is null or empty. The list is read from the
 * view model when the state changes, so it must already be set when the state leaves LOADING, or
 * the empty view can be wrong.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.NotificationsFragment;

import java.util.List;

import app.common.LoadState;

public final class NotificationsStateObserver2 implements Observer {

    public final NotificationsFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View loadingView;

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState) value;
        boolean showEmpty = false;
        List items;

        // Any state other than LOADING, including null, ends the refresh indicator.
        if (state != LoadState.LOADING) {
            refreshLayout.setRefreshing(false);
        }

        items = fragment.viewModel.notifications.getValue();
        if (state == LoadState.LOADING) {
            // While loading, the empty view is hidden whatever the list holds.
            emptyView.setVisibility(View.GONE);
        } else {
            boolean noItems;
            // Worked cases: a null list or one of size 0 gives noItems true. A list with at least
            // one item breaks out early with noItems false.
            check:
            {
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
                emptyVisibility = View.VISIBLE;
            } else {
                emptyVisibility = View.GONE;
            }

            emptyView.setVisibility(emptyVisibility);
        }

        int loadingVisibility;
        // Any other state, null included, hides the loading view.
        if (state == LoadState.LOADING) {
            loadingVisibility = View.VISIBLE;
        } else {
            loadingVisibility = View.GONE;
        }

        loadingView.setVisibility(loadingVisibility);
    }

    public NotificationsStateObserver2(final NotificationsFragment fragment, final SwipeRefreshLayout refreshLayout, final View emptyView, final View loadingView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }
}
