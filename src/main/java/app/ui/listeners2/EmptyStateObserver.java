/*
 * Observer of a followers load state that toggles an empty-list message and a loading view. The
 * message appears only when loading has stopped and the current followers list is null or empty.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.fragments.FollowersFragment;

import java.util.List;

import app.common.LoadState;

public final class EmptyStateObserver implements Observer {
    public final FollowersFragment fragment;
    public final TextView emptyText;
    public final View loadingView;

    @Override
    public final void onChanged(Object value) {
        LoadState loadState = (LoadState) value;
        // The list is read once per state change; changes to the list alone do not re-run this.
        List<?> followers = fragment.viewModel.followers.getValue();
        // For example, LOADING hides the message, and a non-loading state with a null or zero-size
        // list shows it.
        emptyText.setVisibility(loadState == LoadState.LOADING ? View.GONE : followers == null || followers.isEmpty() ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }

    public EmptyStateObserver(FollowersFragment fragment, TextView emptyText, View loadingView) {
        this.fragment = fragment;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
    }
}
