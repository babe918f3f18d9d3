package app.ads.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.signature.AadiShort.data.models.Advertisement;

import g.o.b.d.a.c;
import g.o.b.d.a.e_2;
import g.o.b.d.a.l_2;
import g.o.b.d.a.m_2;

/**
 * Builds the action that shows a full-screen ad for one advertisement, keyed on its network field.
 */
public class InterstitialFactory {
    public final Advertisement ad;

    public InterstitialFactory(final Advertisement ad) {
        this.ad = ad;
    }

    /**
     * Returns null for unknown networks. "custom" ads open InterstitialAdActivity and load nothing
     * through the ad library.
     */
    @Nullable
    public Runnable createRunnable(final Context context) {
        switch (ad.network) {
            case "admob":
                final l_2 interstitialAd = new l_2(context);
                interstitialAd.d(ad.unit);
                interstitialAd.c(new c() {
                    @Override
                    public void v(final m_2 error) {
                        error.toString();
                    }

                    @Override
                    public void D() {}

                    @Override
                    public void l() {
                        // Request the next ad once the current one is closed.
                        final e_2.a builder = new e_2.a();
                        interstitialAd.b(new e_2(builder));
                    }
                });

                // The first request is made here, before the runnable is returned. Later requests
                // come from the close handler above.
                final e_2.a builder = new e_2.a();
                interstitialAd.b(new e_2(builder));
                return new InterstitialShower(interstitialAd);
            case "custom":
                return new InterstitialLauncher(this, context);
            default:
                return null;
        }
    }
}
