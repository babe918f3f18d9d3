/*
 * Handles a click on a comment's action button. A logged-in user gets the comment's detail screen
 * opened through MainActivity, while a guest only sees a short login-required toast.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Comment;
import com.signature.AadiShort.fragments.CommentsFragment;

public final class LikeCommentClickListener implements View.OnClickListener {

    public final CommentsFragment.CommentsObserverHolder parent;
    public final Comment comment;

    public LikeCommentClickListener(CommentsFragment.CommentsObserverHolder parent, Comment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The session check comes first, so guests never reach the activity navigation.
        if (parent.fragment.session.isLoggedIn()) {
            ((MainActivity) parent.fragment.requireActivity()).openDetail("comment", comment.id);
        } else {
            // The toast uses the fragment's context, and requireContext throws if the fragment is
            // already detached.
            Toast.makeText(parent.fragment.requireContext(),
                    R.string.login_required_message,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
