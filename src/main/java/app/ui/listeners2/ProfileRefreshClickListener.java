/*
 * Click listener that calls the profile fragment's loadProfile with true on every click.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.fragments.ProfileFragment;

public final class ProfileRefreshClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.loadProfile(true);
    }

    public ProfileRefreshClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
