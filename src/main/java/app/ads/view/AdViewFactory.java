/*
 * Builds a banner-sized ad view for one Advertisement, chosen by ad.network. For "admob" it
 * returns an AdMob banner that starts loading at once. For "custom" it returns a Glide-loaded
 * image that opens ad.link on tap. Any other network gives null, so the caller can leave the slot
 * empty.
 */
package app.ads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import shared.common.AppPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.signature.AadiShort.data.models.Advertisement;

public class AdViewFactory {
    public final Advertisement ad;

    public AdViewFactory(final Advertisement ad) {
        this.ad = ad;
    }

    @Nullable
    public View createView(final Context context) {
        switch (ad.network) {
            case "admob":
                final AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(ad.unit);
                adView.loadAd(new AdRequest.Builder().build());

                return adView;
            case "custom":
                final ImageView view = new AppCompatImageView(context);
                // 320 by 50 dp matches AdSize.BANNER used in the admob branch; dpToPx converts
                // those sizes to pixels for this device's density.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        AppPreferences.dpToPx(context.getResources(), 320),
                        AppPreferences.dpToPx(context.getResources(), 50)
                ));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);

                RequestBuilder<?> requestBuilder;
                // Names ending in ".gif" go through asGif. The test is case-sensitive, so a name
                // ending in ".GIF" takes the plain load path.
                if (ad.image.endsWith(".gif")) {
                    requestBuilder = Glide.with(context).asGif().load(ad.image);
                } else {
                    requestBuilder = Glide.with(context).load(ad.image);
                }

                requestBuilder.into(view);
                view.setOnClickListener(new OpenLinkListener(this, context));

                return view;
            default:
                return null;
        }
    }
}
