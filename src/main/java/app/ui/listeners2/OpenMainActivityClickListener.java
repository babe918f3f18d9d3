/*
 * Click listener that asks the hosting MainActivity to show the login screen. The cast throws
 * ClassCastException if the fragment is hosted by any other activity.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;

public final class OpenMainActivityClickListener implements View.OnClickListener {
    public final LoginRequiredFragment fragment;

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).showLogin();
    }

    public OpenMainActivityClickListener(LoginRequiredFragment loginRequiredFragment) {
        this.fragment = loginRequiredFragment;
    }
}
