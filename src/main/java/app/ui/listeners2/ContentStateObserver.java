package app.ui.listeners2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.common.LoadState;

import com.signature.AadiShort.R;

public final class ContentStateObserver implements Observer {

    public final NativeAdFragment fragment;
    public final View errorView;
    public final View loadingView;
    public final View contentView;

    public ContentStateObserver(NativeAdFragment fragment, View errorView, View loadingView, View contentView) {
        this.fragment = fragment;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public final void onChanged(Object state) {
        // The error and loading views follow the state; contentView's visibility is never
        // changed here.
        this.errorView.setVisibility(((LoadState) state) == LoadState.ERROR ? View.VISIBLE : View.GONE);
        this.loadingView.setVisibility(((LoadState) state) != LoadState.LOADING ? View.GONE : View.VISIBLE);
        // Only LOADED inflates. The new view replaces everything in R.id.container, so repeated
        // LOADED states never stack views; a null adView keeps the old content.
        if (((LoadState) state) == LoadState.LOADED) {
            LayoutInflater inflater = LayoutInflater.from(this.fragment.requireContext());
            View adView = this.fragment.adItem.getView(inflater, null);
            if (adView != null) {
                LinearLayout container = this.contentView.findViewById(R.id.container);
                container.removeAllViews();
                container.addView(adView);
            }
        }
        // Every ERROR posts another scrollRunnable, run after 1000 ms.
        if (((LoadState) state) == LoadState.ERROR) {
            this.fragment.handler.postDelayed(this.fragment.scrollRunnable, 1000L);
        }
    }
}
