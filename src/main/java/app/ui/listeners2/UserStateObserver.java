/*
 * Shows the empty message and the loading view to match a user search screen's load state, and
 * checks the fragment's current paged list each time the state changes.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.List;

import app.common.LoadState;

/**
 * The empty message is hidden while loading and otherwise shown only when the list is null or
 * empty; the loading view shows only while loading.
 */
public final class UserStateObserver implements Observer<LoadState> {
    public final SearchUsersFragment fragment;
    public final TextView emptyView;
    public final View loadingView;

    public UserStateObserver(SearchUsersFragment fragment, TextView emptyView, View loadingView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public void onChanged(LoadState state) {
        // Only a state change runs this, and the list is read as it stands at that moment, so a
        // list that fills later without a new state leaves the empty message as it was.
        List<?> list = fragment.userViewModel.pagedList.getValue();
        if (state == LoadState.LOADING) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
