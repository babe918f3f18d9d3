/*
 * Click handler that opens the report screen for the fragment's clip with type "clip" when the
 * session is logged in, and otherwise shows the login screen.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;

public final class ShareClickListener implements View.OnClickListener {

    public final ClipDetailFragment fragment;

    public ShareClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.session.isLoggedIn()) {
            ((MainActivity) fragment.requireActivity()).openReport("clip", fragment.clip.id);
        } else {
            ((MainActivity) fragment.requireActivity()).showLogin();
        }
    }
}
