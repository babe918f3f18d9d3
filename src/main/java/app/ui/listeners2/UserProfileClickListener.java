/*
 * Opens a user's profile on click by passing the captured user's id to the host's showProfile. The
 * fragment is read from the adapter on each click, and its activity must be a MainActivity or the
 * cast fails.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;

public final class UserProfileClickListener implements View.OnClickListener {
    public final SearchUsersFragment.UserAdapter adapter;
    public final User user;

    public UserProfileClickListener(SearchUsersFragment.UserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = adapter.fragment;
        int id = user.id;
        ((MainActivity) fragment.requireActivity()).showProfile(id);
    }
}
