/*
 * Runnable for custom interstitials: it opens InterstitialAdActivity and passes the
 * advertisement's image and link as the "image" and "link" extras.
 */
package app.ads.view;

import android.content.Context;
import android.content.Intent;

import com.signature.AadiShort.activities.InterstitialAdActivity;

public final class InterstitialLauncher implements Runnable {
    public final InterstitialFactory interstitial;
    public final Context context;

    public InterstitialLauncher(final InterstitialFactory interstitial, final Context context) {
        this.interstitial = interstitial;
        this.context = context;
    }

    @Override
    public void run() {
        // The extras are read from the factory's ad on each run, not when the launcher is built.
        final Intent intent = new Intent(context, InterstitialAdActivity.class);
        intent.putExtra("image", interstitial.ad.image);
        intent.putExtra("link", interstitial.ad.link);
        context.startActivity(intent);
    }
}
