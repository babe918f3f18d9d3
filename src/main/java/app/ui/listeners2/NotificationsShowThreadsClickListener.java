package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.NotificationsFragment;

public final  class NotificationsShowThreadsClickListener implements View.OnClickListener {

    public  final NotificationsFragment fragment;

    @Override
    public final  void onClick(View v) {
        NotificationsFragment host = this.fragment;
        // Requires a MainActivity host. The click passes the action_show_threads action id to that
        // activity's nav controller.
        MainActivity activity = (MainActivity) host.requireActivity();
        activity.findNavController().f(new e.w.a(R.id.action_show_threads));
    }

    public NotificationsShowThreadsClickListener(final NotificationsFragment fragment) {
        this.fragment = fragment;
    }
}
