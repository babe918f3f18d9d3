package app.ui.listeners2;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    public RefreshClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any click refreshes through the fragment; the clicked view is ignored.
        this.fragment.refresh();
    }
}
