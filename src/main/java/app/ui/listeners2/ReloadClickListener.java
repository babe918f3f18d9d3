/*
 * Forwards a click on its view to fragment.reload, whatever view was clicked; it holds no other
 * state.
 */
package app.ui.listeners2;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    public ReloadClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.reload();
    }
}
