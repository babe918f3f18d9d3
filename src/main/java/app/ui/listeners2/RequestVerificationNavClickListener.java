/*
 * Handles a click by asking the verification fragment's host activity to go back. The cast assumes
 * MainActivity, and requireActivity throws if the fragment is detached.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.RequestVerificationFragment;

public final class RequestVerificationNavClickListener implements View.OnClickListener {

    public final RequestVerificationFragment fragment;

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.goBack();
    }

    public RequestVerificationNavClickListener(final RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
