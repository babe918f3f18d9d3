/*
 * Retries the about screen by asking the hosting MainActivity to refresh whenever the view is
 * clicked.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.AboutFragment;

public final class AboutRetryClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public AboutRetryClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * requireActivity throws if the fragment is detached, and the cast assumes MainActivity hosts
     * it.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.requireActivity()).refresh();
    }
}
