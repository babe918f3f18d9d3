package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.User;

public final class FollowActionClickListener implements View.OnClickListener {
    public final ClipDetailFragment presenter;

    public FollowActionClickListener(ClipDetailFragment clipDetailFragment) {
        this.presenter = clipDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        ClipDetailFragment clipDetailFragment = this.presenter;
        // Follows only when signed in and the clip's user is another, unfollowed user; every
        // other case, including your own clip, just refreshes.
        if (clipDetailFragment.session.isLoggedIn()) {
            User user = clipDetailFragment.clip.user;
            if (!user.me && !user.followed()) {
                clipDetailFragment.follow();
                return;
            }
        }
        clipDetailFragment.refresh();
    }
}
