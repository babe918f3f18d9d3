/*
 * Toggles the comments fragment's emoji popup on each click, whichever view was clicked.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.fragments.CommentsFragment;

public final class CommentsSendClickListener implements View.OnClickListener {

    public final CommentsFragment fragment;

    @Override
    public final void onClick(View v) {
        // emojiPopup must already be set by the fragment, or this call throws.
        this.fragment.emojiPopup.toggle();
    }

    public CommentsSendClickListener(final CommentsFragment fragment) {
        this.fragment = fragment;
    }
}
