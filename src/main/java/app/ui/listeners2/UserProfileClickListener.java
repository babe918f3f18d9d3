package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;

public final class UserProfileClickListener implements View.OnClickListener {
    public final SearchUsersFragment.UserAdapter adapterHolder;
    public final User user;

    public UserProfileClickListener(SearchUsersFragment.UserAdapter adapterHolder, User user) {
        this.adapterHolder = adapterHolder;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The fragment that encloses the adapter. Its activity must be a MainActivity for the cast
        // to succeed.
        Fragment fragment = adapterHolder.fragment;
        // Opens the profile of the user bound to this list item, by id.
        int id = user.id;
        ((MainActivity) fragment.requireActivity()).showProfile(id);
    }
}
