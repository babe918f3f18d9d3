/*
 * Turns one Advertisement into a Runnable that shows an interstitial when run. For "admob" it
 * creates an InterstitialAd, starts loading it immediately and wraps it in InterstitialShower. For
 * "custom" it returns an InterstitialLauncher that opens a full-screen activity. Any other network
 * yields null.
 */
package app.ads.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.signature.AadiShort.data.models.Advertisement;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialFactory {
    public final Advertisement ad;

    public InterstitialFactory(final Advertisement ad) {
        this.ad = ad;
    }

    @Nullable
    public Runnable createRunnable(final Context context) {
        switch (ad.network) {
            case "admob":
                final InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(ad.unit);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(final int errorCode) {
                    }

                    @Override
                    public void onAdLoaded() {}

                    @Override
                    public void onAdClosed() {
                        // Request the next ad once the current one is closed.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

                // The first load starts here so the ad can be ready by the time the returned
                // Runnable runs; until it has loaded, running the Runnable shows nothing.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                return new InterstitialShower(interstitialAd);
            case "custom":
                return new InterstitialLauncher(this, context);
            default:
                return null;
        }
    }
}
