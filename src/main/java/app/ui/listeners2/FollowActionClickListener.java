package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.User;

public final class FollowActionClickListener implements View.OnClickListener {
    public final ClipDetailFragment presenter;

    public FollowActionClickListener(ClipDetailFragment profileFragmentPresenter) {
        this.presenter = profileFragmentPresenter;
    }

    @Override
    public final void onClick(View view) {
        ClipDetailFragment profileFragmentPresenter = this.presenter;
        // Follows only when signed in and the clip's user is another, unfollowed user; every
        // other case, including your own clip, just refreshes.
        if (profileFragmentPresenter.session.isLoggedIn()) {
            User user = profileFragmentPresenter.clip.user;
            if (!user.me && !user.followed()) {
                profileFragmentPresenter.follow();
                return;
            }
        }
        profileFragmentPresenter.refresh();
    }
}
