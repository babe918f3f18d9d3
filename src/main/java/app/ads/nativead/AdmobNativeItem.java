/*
 * Loads a batch of AdMob native ads for one Advertisement and renders them one at a time into an
 * inflated layout. The constructor starts the load right away. Each ad the SDK delivers is
 * appended to items, and the inherited state LiveData moves from LOADING to LOADED or ERROR.
 * getView returns null until an ad has arrived; after that it advances currentIndex on every call,
 * so successive views cycle through the loaded ads.
 */
package app.ads.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Advertisement;

import app.common.LoadState;

import java.util.ArrayList;
import java.util.List;

public class AdmobNativeItem extends NativeAdItem {
    public final List<UnifiedNativeAd> items = new ArrayList<>();
    /**
     * Layout inflated by getView; it must contain views with the ids looked up there (ad,
     * advertiser, body, cta, headline, icon, media, stars, store) and the matching widget types.
     */
    public int layoutId = R.layout.view_native_admob_item;
    /**
     * Index of the ad shown by the last getView call. It is advanced before use, so with three
     * loaded ads the first call shows index 1, then 2, then wraps to 0.
     */
    public int currentIndex = 0;

    public AdmobNativeItem(final Advertisement ad, final Context context, final int numberAds) {
        super(ad);

        // Build the native ad loader and request the given number of ads.
        // Each loaded ad is appended to items. Nothing removes entries, so the list only grows.
        final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback = items::add;
        // postValue lets the SDK callback update the state from whatever thread it runs on;
        // observers receive the value on the main thread.
        final AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(final int errorCode) {
                state.postValue(LoadState.ERROR);
            }

            @Override
            public void onAdLoaded() {
                state.postValue(LoadState.LOADED);
            }
        };

        final AdLoader adLoader = new AdLoader.Builder(context, ad.unit)
                .forUnifiedNativeAd(callback)
                .withAdListener(adListener)
                .build();
        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        // Requests numberAds ads at once. They arrive asynchronously, so items can still be empty
        // when getView is first called.
        adLoader.loadAds(requestBuilder.build(), numberAds);
    }

    @Override
    public View getView(final LayoutInflater inflater, final ViewGroup parent) {
        // Before any ad has loaded there is nothing to bind, so the caller gets null and must skip
        // this slot.
        if (items.isEmpty()) {
            return null;
        }

        final View view = inflater.inflate(layoutId, parent, false);
        final UnifiedNativeAdView adView = view.findViewById(R.id.ad);
        final TextView advertiserView = view.findViewById(R.id.advertiser);
        final TextView bodyView = view.findViewById(R.id.body);
        final Button ctaView = view.findViewById(R.id.cta);
        final TextView headlineView = view.findViewById(R.id.headline);
        final ImageView iconView = view.findViewById(R.id.icon);
        final MediaView mediaView = view.findViewById(R.id.media);
        final RatingBar ratingView = view.findViewById(R.id.stars);
        final TextView storeView = view.findViewById(R.id.store);

        // adjustViewBounds lets each image the SDK adds to the media view size itself to its
        // drawable, which keeps its aspect ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Registering each asset view with the UnifiedNativeAdView lets the SDK attribute clicks
        // and impressions to it; all of them are registered before setNativeAd at the end.
        adView.setAdvertiserView(advertiserView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(ctaView);
        adView.setHeadlineView(headlineView);
        adView.setIconView(iconView);
        adView.setMediaView(mediaView);
        adView.setStarRatingView(ratingView);
        adView.setStoreView(storeView);

        // Rotate through the loaded ads.
        currentIndex = currentIndex + 1;
        // Wraps once the index passes the last entry. With a single ad the index goes from 0 to 1
        // and back to 0, so that ad is shown every time.
        if (currentIndex > items.size() - 1) {
            currentIndex = 0;
        }

        final UnifiedNativeAd item = items.get(currentIndex);

        // Optional assets (advertiser, icon, media, rating, store) are set to GONE when absent so
        // they take no space. Body, call to action and headline are set unconditionally.
        if (item.getAdvertiser() != null) {
            advertiserView.setText(item.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        } else {
            advertiserView.setVisibility(View.GONE);
        }

        bodyView.setText(item.getBody());
        ctaView.setText(item.getCallToAction());
        headlineView.setText(item.getHeadline());

        if (item.getIcon() != null) {
            iconView.setImageDrawable(item.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // The media view is hidden when the ad has no media content.
        final MediaContent mediaContent = item.getMediaContent();
        if (mediaContent != null) {
            mediaView.setMediaContent(mediaContent);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            mediaView.setVisibility(View.GONE);
        }

        if (item.getStarRating() != null) {
            ratingView.setRating(item.getStarRating().floatValue());
            ratingView.setVisibility(View.VISIBLE);
        } else {
            ratingView.setVisibility(View.GONE);
        }

        if (item.getStore() != null) {
            storeView.setText(item.getStore());
            storeView.setVisibility(View.VISIBLE);
        } else {
            storeView.setVisibility(View.GONE);
        }

        adView.setNativeAd(item);

        return view;
    }
}
