/*
 * Opens the MainActivity drawer when the profile screen's bound view is clicked; the view itself
 * is unused, and a non-MainActivity host throws ClassCastException.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.ProfileFragment;

public final class ProfileMainActivityClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileMainActivityClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).openDrawer();
    }
}
