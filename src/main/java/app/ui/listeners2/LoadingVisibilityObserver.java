package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.common.LoadState;

/**
 * Loading view is VISIBLE only in LOADING and content only in LOADED; any other state hides both
 * (0 VISIBLE, 8 GONE).
 */
public final class LoadingVisibilityObserver implements Observer {
    public final View loadingView;
    public final View contentView;

    public LoadingVisibilityObserver(View view, View view2) {
        this.loadingView = view;
        this.contentView = view2;
    }

    @Override
    public final void onChanged(Object obj) {
        // LOADING and LOADED never show both views at once.
        this.loadingView.setVisibility(((LoadState) obj) == LoadState.LOADING ? 0 : 8);
        this.contentView.setVisibility(((LoadState) obj) != LoadState.LOADED ? 8 : 0);
    }
}
