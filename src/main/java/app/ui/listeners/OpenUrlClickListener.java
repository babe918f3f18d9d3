/*
 * Opens the stored URL, when the bound view is tapped, in whichever app handles a view intent for
 * it, starting that app from the interstitial ad activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.signature.AadiShort.activities.InterstitialAdActivity;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;
    public final String url;

    public OpenUrlClickListener(InterstitialAdActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
