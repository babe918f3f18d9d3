/*
 * Closes the interstitial ad screen when the bound view is tapped, by finishing the activity
 * passed in at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.InterstitialAdActivity;

public final class CloseAdClickListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;

    public CloseAdClickListener(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
