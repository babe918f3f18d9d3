package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.User;

public final class FollowActionClickListener implements View.OnClickListener {
    public final ProfileFragmentPresenter presenter;

    public FollowActionClickListener(ProfileFragmentPresenter profileFragmentPresenter) {
        this.presenter = profileFragmentPresenter;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragmentPresenter profileFragmentPresenter = this.presenter;
        // Follows only when messaging is enabled and the profile is another, unfollowed user;
        // every other case, including your own profile, just refreshes.
        if (profileFragmentPresenter.messaging.isEnabled()) {
            User user = profileFragmentPresenter.profile.user;
            if (!user.me && !user.followed()) {
                profileFragmentPresenter.follow();
                return;
            }
        }
        profileFragmentPresenter.refresh();
    }
}
