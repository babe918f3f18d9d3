/*
 * Opens MainActivity's drawer when the bound view is clicked; the view itself is ignored, and the
 * host activity must be a MainActivity.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.FollowersFragment;

public final class FollowersMenuClickListener implements View.OnClickListener {
    public final FollowersFragment fragment;

    public FollowersMenuClickListener(FollowersFragment followersFragment) {
        this.fragment = followersFragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).openDrawer();
    }
}
