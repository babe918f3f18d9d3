/*
 * Handles a decoded QR code. A valid URL whose host equals the host of the server_url string is
 * posted to the scanner view as a DeepLinkNavigator. Anything else shows an invalid-QR toast and
 * restarts the scanner preview.
 */
package app.ui.listeners2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.google.zxing.Result;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.ScanQrFragment;

public final class ScanResultHandler {

    public final ScanQrFragment fragment;

    public ScanResultHandler(ScanQrFragment fragment) {
        this.fragment = fragment;
    }

    public final void onScanResult(Result result) {
        String url = result.getText();
        boolean handled = false;
        // Only links pointing at the app's own server are opened.
        if (URLUtil.isValidUrl(url)) {
            Uri serverUri = Uri.parse(fragment.getString(R.string.server_url));
            Uri scannedUri = Uri.parse(url);
            // Only hosts are compared, so scheme, port and path may differ. TextUtils.equals
            // treats two null hosts as equal.
            if (TextUtils.equals(serverUri.getHost(), scannedUri.getHost())) {
                // View.post queues the navigation on the UI thread instead of running it inside
                // this callback.
                fragment.scannerView.post(new DeepLinkNavigator(fragment, scannedUri));
                handled = true;
            }
        }
        if (!handled) {
            Toast.makeText(fragment.requireContext(), R.string.message_qr_invalid, Toast.LENGTH_SHORT).show();
            // On failure, the toast shows before the scanner is handed back via startPreview().
            fragment.scanner.startPreview();
        }
    }
}
