package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.ProfileFragment;

public final class ProfileMessageClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileMessageClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        User user = fragment.viewModel.user.getValue();
        // Does nothing until user data has loaded. When signed in it calls openList with
        // "user" and the user's id; otherwise it opens sign-in.
        if (user != null) {
            boolean loggedIn = fragment.session.isLoggedIn();
            MainActivity mainActivity = (MainActivity) fragment.requireActivity();
            if (loggedIn) {
                mainActivity.openList("user", user.id);
            } else {
                mainActivity.showLogin();
            }
        }
    }
}
