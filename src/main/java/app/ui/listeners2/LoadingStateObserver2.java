/*
 * Toggles a loading view and a content view from each LoadState emitted by a LiveData.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.common.LoadState;

public final class LoadingStateObserver2 implements Observer {

    public final View loadingView;
    public final View contentView;

    public LoadingStateObserver2(View loadingView,
                                 View contentView) {
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public void onChanged(Object value) {
        LoadState loadState = (LoadState) value;
        // Only LOADING shows the loader and only LOADED shows the content, so any other state
        // hides both views.
        loadingView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
        contentView.setVisibility(loadState == LoadState.LOADED ? View.VISIBLE : View.GONE);
    }
}
