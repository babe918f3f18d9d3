/*
 * Gates the follow button on the session. A logged-in viewer triggers fragment.toggleFollow, while
 * anyone else only sees a short login-required toast and toggleFollow is not called.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.ProfileFragment;

public final class ProfileFollowClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileFollowClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.session.isLoggedIn()) {
            fragment.toggleFollow();
        } else {
            Toast.makeText(fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        }
    }
}
