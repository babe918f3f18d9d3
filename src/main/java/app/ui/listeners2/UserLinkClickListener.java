/*
 * Click handler for one social link on a profile screen, built with the fragment and the link it
 * opens. The fragment's activity must be a MainActivity, since it is cast to one on click.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.ProfileFragment;

/**
 * Opens the social link outside the app.
 */
public final class UserLinkClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final User.UserLink link;

    public UserLinkClickListener(ProfileFragment fragment, User.UserLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) fragment.requireActivity()).openLink(link.url, null, true);
    }
}
