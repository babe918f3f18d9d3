/*
 * Click handler that navigates from the clip detail screen using a ClipDetailEvent that carries
 * the shown clip's id.
 */
package app.ui.listeners2;

import android.view.View;

import app.ClipDetailEvent;

import com.signature.AadiShort.activities.MainActivity;

public final class PostEventClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    public PostEventClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The cast requires the host activity to be MainActivity, and the id is read from the
        // fragment's clip at click time.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        int id = fragment.clip.id;
        activity.getNavController().navigate(new ClipDetailEvent(id));
    }
}
