package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.common.LoadState;

/**
 * Loading view is VISIBLE only in LOADING and content only in LOADED; any other state hides both.
 */
public final class LoadingVisibilityObserver implements Observer {
    public final View loadingView;
    public final View contentView;

    public LoadingVisibilityObserver(View loadingView, View contentView) {
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public final void onChanged(Object state) {
        // LOADING and LOADED never show both views at once.
        this.loadingView.setVisibility(((LoadState) state) == LoadState.LOADING ? View.VISIBLE : View.GONE);
        this.contentView.setVisibility(((LoadState) state) != LoadState.LOADED ? View.GONE : View.VISIBLE);
    }
}
