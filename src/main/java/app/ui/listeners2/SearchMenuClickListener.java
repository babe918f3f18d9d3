/*
 * Opens the MainActivity drawer when the search screen's bound view is clicked; the host activity
 * must be a MainActivity or the cast throws.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.SearchFragment;

public final class SearchMenuClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public SearchMenuClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).openDrawer();
    }
}
