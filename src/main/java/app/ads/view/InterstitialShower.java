package app.ads.view;

import g.o.b.d.a.l_2;

/**
 * Runnable returned for admob interstitials; f() runs only when a() returns true.
 */
public final class InterstitialShower implements Runnable {
    public final l_2 interstitialAd;

    public InterstitialShower(final l_2 interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        interstitialAd.a();
        if (interstitialAd.a()) {
            interstitialAd.f();
        }
    }
}
