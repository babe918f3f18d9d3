/*
 * Runnable that wraps the Uri in an Intent aimed at MainActivity and passes it to the activity's
 * NavController.handleDeepLink. ScanResultHandler posts it to the scanner view.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.NavController;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.ScanQrFragment;

public final class DeepLinkNavigator implements Runnable {
    public final ScanQrFragment fragment;
    public final Uri uri;

    public DeepLinkNavigator(ScanQrFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // The cast needs the host activity to be MainActivity; any other activity throws
        // ClassCastException.
        NavController navController = ((MainActivity) fragment.requireActivity()).getNavController();
        Intent intent = new Intent(fragment.requireContext(), MainActivity.class);
        intent.setData(uri);
        navController.handleDeepLink(intent);
    }
}
