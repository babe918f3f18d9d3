package app.ads.view;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Runnable returned for admob interstitials; show() runs only when isLoaded() returns true.
 */
public final class InterstitialShower implements Runnable {
    public final InterstitialAd interstitialAd;

    public InterstitialShower(final InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
