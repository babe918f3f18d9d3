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

    public ProfileStateObserver(ProfileFragment profileFragment, View view) {
        this.fragment = profileFragment;
        this.loadingView = view;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each ERROR emission shows another short internet-error toast. The loading view is
        // VISIBLE only in LOADING and GONE otherwise.
        if (((LoadState) obj) == LoadState.ERROR) {
            Toast.makeText(this.fragment.requireContext(), R.string.error_internet, 0).show();
        }
        this.loadingView.setVisibility(((LoadState) obj) != LoadState.LOADING ? 8 : 0);
    }
}
