/*
 * Opens the MainActivity drawer on any click from the news screen; requireActivity throws if the
 * fragment is detached, and the cast needs a MainActivity host.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.NewsFragment;

public final class NewsMenuClickListener implements View.OnClickListener {
    public final NewsFragment fragment;

    public NewsMenuClickListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).openDrawer();
    }
}
