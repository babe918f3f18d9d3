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

    public ContentStateObserver(NativeAdFragment nativeAdFragment, View view, View view2, View view3) {
        this.fragment = nativeAdFragment;
        this.errorView = view;
        this.loadingView = view2;
        this.contentView = view3;
    }

    @Override
    public final void onChanged(Object obj) {
        // The error and loading views follow the state (0 VISIBLE, 8 GONE); contentView's
        // visibility is never changed here.
        this.errorView.setVisibility(((LoadState) obj) == LoadState.ERROR ? 0 : 8);
        this.loadingView.setVisibility(((LoadState) obj) != LoadState.LOADING ? 8 : 0);
        // Only LOADED inflates. The new view replaces everything in R.id.container, so repeated
        // LOADED states never stack views; a null inflate keeps the old content.
        if (((LoadState) obj) == LoadState.LOADED) {
            LayoutInflater from = LayoutInflater.from(this.fragment.requireContext());
            View inflate = this.fragment.adItem.getView(from, null);
            if (inflate != null) {
                LinearLayout linearLayout = this.contentView.findViewById(R.id.container);
                linearLayout.removeAllViews();
                linearLayout.addView(inflate);
            }
        }
        // Every ERROR posts another scrollRunnable, run after 1000 ms.
        if (((LoadState) obj) == LoadState.ERROR) {
            this.fragment.handler.postDelayed(this.fragment.scrollRunnable, 1000L);
        }
    }
}
