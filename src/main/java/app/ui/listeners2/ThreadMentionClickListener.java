/*
 * Opens a thread on click. It builds OpenThreadDirections from the thread user's name with an @
 * prefix and the thread id, then navigates with the NavController of the adapter fragment's host
 * MainActivity.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.ThreadsFragment;

import app.OpenThreadDirections;

public final class ThreadMentionClickListener implements View.OnClickListener {

    public final ThreadsFragment.ThreadsAdapter adapter;
    public final com.signature.AadiShort.data.models.Thread thread;

    @Override
    public final void onClick(View view) {
        // The adapter's fragment must still be attached, or requireActivity throws.
        Fragment hostFragment = adapter.fragment;
        MainActivity activity = (MainActivity) hostFragment.requireActivity();

        // For example, a username of user1 gives "@user1". A null user throws here.
        String mention = "@" + thread.user.username;
        int threadId = thread.id;

        OpenThreadDirections openThread = new OpenThreadDirections(mention, threadId, null);
        activity.getNavController().navigate(openThread);
    }

    public ThreadMentionClickListener(ThreadsFragment.ThreadsAdapter adapter, com.signature.AadiShort.data.models.Thread thread) {
        this.adapter = adapter;
       this.thread = thread;
    }
}
