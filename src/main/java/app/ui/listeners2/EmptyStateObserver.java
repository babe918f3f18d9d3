package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.fragments.FollowersFragment;

import java.util.List;

import app.common.LoadState;

/**
 * Followers are read only when the load state changes, so a list change alone does not update the
 * empty text.
 */
public final class EmptyStateObserver implements Observer {
    public final FollowersFragment fragment;
    public final TextView emptyText;
    public final View loadingView;

    @Override
    public final void onChanged(Object obj) {
        FollowersFragment followersFragment = this.fragment;
        TextView textView = this.emptyText;
        View view = this.loadingView;
        LoadState loadState = (LoadState) obj;
        List<?> followers = followersFragment.viewModel.followers.getValue();
        LoadState loading = LoadState.LOADING;
        // While loading, the empty text is hidden; otherwise it shows only when the follower list
        // is null or empty.
        textView.setVisibility(loadState == loading ? 8 : followers == null || followers.isEmpty() ? 0 : 8);
        view.setVisibility(loadState == loading ? 0 : 8);
    }

    public EmptyStateObserver(FollowersFragment followersFragment, TextView textView, View view) {
        this.fragment = followersFragment;
        this.emptyText = textView;
        this.loadingView = view;
    }
}
