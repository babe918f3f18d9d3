/*
 * Click listener for custom banner images. Each tap parses the advertisement's link into a Uri and
 * starts an ACTION_VIEW intent, so the system picks the app that handles it.
 */
package app.ads.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenLinkListener implements View.OnClickListener {
    public final AdViewFactory factory;
    public final Context context;

    public OpenLinkListener(final AdViewFactory factory, final Context context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(factory.ad.link)));
    }
}
