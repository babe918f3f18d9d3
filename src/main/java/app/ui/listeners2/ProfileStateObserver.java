/*
 * Reacts to profile load states: an ERROR state shows the short error_internet toast, and the
 * loading view is visible only while the state is LOADING.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.common.LoadState;

import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.ProfileFragment;

public final class ProfileStateObserver implements Observer {

    public final ProfileFragment fragment;
    public final View loadingView;

    public ProfileStateObserver(ProfileFragment fragment, View loadingView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object state) {
        // Checked on each emission, so a repeated ERROR value shows the toast again.
        if (((LoadState) state) == LoadState.ERROR) {
            Toast.makeText(this.fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
        this.loadingView.setVisibility(((LoadState) state) != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
