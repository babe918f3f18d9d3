/*
 * Opens the profile of a comment's author when clicked, by asking MainActivity to show the user
 * whose id is on the comment's user.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Comment;
import com.signature.AadiShort.fragments.CommentsFragment;

public final class UserProfileClickListener2 implements View.OnClickListener {

    public final CommentsFragment.CommentsObserverHolder adapter;
    public final Comment comment;

    public UserProfileClickListener2(CommentsFragment.CommentsObserverHolder adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    /**
     * Uses the comment bound when the listener was created.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) adapter.fragment.requireActivity()).showProfile(comment.user.id);
    }
}
