package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.fragments.CommentsFragment;

import java.util.List;

import app.common.LoadState;

/**
 * Shows the loading view only while the state is LOADING, and the empty view stays hidden then.
 */
public final class LoadingStateObserver implements Observer {

    public final CommentsFragment fragment;
    public final View emptyView;
    public final View loadingView;

    public LoadingStateObserver(CommentsFragment fragment, View emptyView, View loadingView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState) value;
        // A null list counts as empty.
        List list = fragment.adapter.getCurrentList();
        if (state == LoadState.LOADING) {
            emptyView.setVisibility(View.GONE);
        } else {
            // The empty view only shows once loading finished without any comments.
            emptyView.setVisibility((list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
        }
        loadingView.setVisibility(state != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
