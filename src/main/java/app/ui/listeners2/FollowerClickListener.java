/*
 * Opens the profile of one user in a followers list: a click reads the bound user's id and asks
 * the MainActivity of the holder's fragment to show that profile.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.FollowersFragment;

public final class FollowerClickListener implements View.OnClickListener {
    public final FollowersFragment.FollowersClickHolder adapter;
    public final User user;

    public FollowerClickListener(FollowersFragment.FollowersClickHolder followersClickHolder, User user) {
        this.adapter = followersClickHolder;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        int userId = this.user.id;
        // The fragment is read at click time, and requireActivity throws IllegalStateException if
        // it is detached.
        Fragment fragment = adapter.fragment;
        ((MainActivity) fragment.requireActivity()).showProfile(userId);
    }
}
