/*
 * Click handler that opens the profile editor, but only after the profile view model holds a user.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.ProfileFragment;

public final class ProfileOpenClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileOpenClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        User user = fragment.viewModel.user.getValue();
        // A tap made before the user value has loaded does nothing.
        if (user != null) {
            ((MainActivity) fragment.requireActivity()).openEditProfile();
        }
    }
}
