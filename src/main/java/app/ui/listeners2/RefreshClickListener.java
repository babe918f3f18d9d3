package app.ui.listeners2;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final ClipDetailFragment presenter;

    public RefreshClickListener(ClipDetailFragment profileFragmentPresenter) {
        this.presenter = profileFragmentPresenter;
    }

    @Override
    public final void onClick(View view) {
        // Any click refreshes through the presenter; the clicked view is ignored.
        this.presenter.refresh();
    }
}
