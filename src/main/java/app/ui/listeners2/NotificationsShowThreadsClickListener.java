/*
 * On click, navigates from notifications to the threads screen. It uses the host MainActivity's
 * NavController and the action_show_threads action, which carries no arguments.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.NotificationsFragment;

public final class NotificationsShowThreadsClickListener implements View.OnClickListener {

    public final NotificationsFragment fragment;

    @Override
    public final void onClick(View v) {
        // The cast assumes a MainActivity host, and requireActivity throws if the fragment is
        // detached.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_threads));
    }

    public NotificationsShowThreadsClickListener(final NotificationsFragment fragment) {
        this.fragment = fragment;
    }
}
