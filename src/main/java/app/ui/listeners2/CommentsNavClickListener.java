/*
 * Handles a click by asking the comments fragment's host activity to go back. The clicked view is
 * ignored, and the cast assumes a MainActivity host.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.CommentsFragment;

public final class CommentsNavClickListener implements View.OnClickListener {

    public final CommentsFragment fragment;

    @Override
    public final void onClick(View v) {
        ((MainActivity) fragment.requireActivity()).goBack();
    }

    /**
     * requireActivity in onClick throws if the fragment is detached when the click arrives.
     */
    public CommentsNavClickListener(final CommentsFragment fragment) {
        this.fragment = fragment;
    }
}
