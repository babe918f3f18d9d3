package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.User;

public final class FollowActionClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    public FollowActionClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Follows only when signed in and the clip's user is another, unfollowed user; every
        // other case, including your own clip, just refreshes.
        if (fragment.session.isLoggedIn()) {
            User user = fragment.clip.user;
            if (!user.me && !user.followed()) {
                fragment.follow();
                return;
            }
        }
        fragment.refresh();
    }
}
