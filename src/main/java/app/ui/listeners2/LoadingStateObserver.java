package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.signature.AadiShort.fragments.CommentsFragment;

import java.util.List;

import app.common.LoadState;

/**
 * Shows the loading view only while the state is LOADING, and the empty view stays hidden then. 8
 * is View.GONE and 0 is View.VISIBLE.
 */
public final class LoadingStateObserver implements Observer {

    public final CommentsFragment fragment;
    public final View emptyView;
    public final View loadingView;

    public LoadingStateObserver(CommentsFragment fragment, View view, View view2) {
        this.fragment = fragment;
        emptyView = view;
        loadingView = view2;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentsFragment fragment = this.fragment;
        View view = emptyView;
        View view2 = loadingView;
        LoadState state = (LoadState) obj;
        // A null list counts as empty.
        List list = fragment.adapter.getCurrentList();
        LoadState load_state = LoadState.LOADING;
        int i = 0;
        if (state == load_state) {
            view.setVisibility(8);
        } else {
            // The empty view only shows once loading finished without any comments.
            view.setVisibility((list == null || list.isEmpty()) ? 0 : 8);
        }
        if (state != load_state) {
            i = 8;
        }
        view2.setVisibility(i);
    }
}
