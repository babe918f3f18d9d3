package app.ads.nativead;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Advertisement;

import app.state.LoadState;

import g.o.b.d.a.c;
import g.o.b.d.a.d_2;
import g.o.b.d.a.m_2;
import g.o.b.d.a.n_2;
import g.o.b.d.a.u.i_2;
import g.o.b.d.h.a.bo2;
import g.o.b.d.h.a.cm2;
import g.o.b.d.h.a.fl2;
import g.o.b.d.h.a.n5;
import g.o.b.d.h.a.nl2;
import g.o.b.d.h.a.rk2;
import g.o.b.d.h.a.rl2;
import g.o.b.d.h.a.va;
import g.o.b.d.h.a.wk2;
import g.o.b.d.h.a.yn2;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad entry that requests up to numberAds ads at construction and shows them in turn, one
 * per getView call.
 */
public class AdmobNativeItem extends NativeAdItem {
    public final List<i_2> items = new ArrayList<>();
    /**
     * The layout must contain the ids ad, advertiser, body, cta, headline, icon, media, stars and
     * store. getView looks each one up and uses it without a null check.
     */
    public int layoutId = R.layout.view_native_admob_item;
    public int currentIndex = 0;

    /**
     * Ads arrive asynchronously, so right after construction items may be empty or only partly
     * filled.
     */
    public AdmobNativeItem(final Advertisement ad, final Context context, final int numberAds) {
        super(ad);
        final String adUnitId = ad.unit;

        // Build the native ad loader and request the given number of ads.
        g.o.b.d.e.i_2.m(context, "context cannot be null");
        final fl2 loaderFactory = rl2.j.b;
        final va adapterCreator = new va();
        final cm2 loaderBuilder = (cm2) new nl2(loaderFactory, context, adUnitId, adapterCreator).b(context, false);
        // Each loaded ad is appended to items. Nothing removes entries, so the list only grows.
        final i_2.a callback = items::add;
        try {
            loaderBuilder.c4(new n5(callback));
        } catch (RemoteException ignored) {
        }
        // A failed load moves state to ERROR and a successful one to LOADED; state starts as
        // LOADING.
        final c adListener = new c() {
            @Override
            public void v(final m_2 error) {
                error.toString();
                state.j(LoadState.ERROR);
            }

            @Override
            public void D() {
                state.j(LoadState.LOADED);
            }
        };
        try {
            loaderBuilder.u7(new rk2(adListener));
        } catch (RemoteException ignored) {
        }

        d_2 adLoader;
        try {
            adLoader = new d_2(context, loaderBuilder.U4());
        } catch (RemoteException ignored) {
            adLoader = null;
        }
        final bo2 builder2 = new bo2();
        builder2.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        final yn2 yno = new yn2(builder2);

        try {
            adLoader.b.q7(wk2.a(adLoader.a, yno), numberAds);
        } catch (RemoteException ignored) {
        }
    }

    @Override
    public View getView(final LayoutInflater inflater, final ViewGroup parent) {
        // Returns null until at least one ad has arrived, so callers must handle a missing view.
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

        // Image views that the media view adds later get adjustViewBounds, so their height follows
        // the image's aspect ratio.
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

        // Every asset view is registered here, including ones hidden below, before setNativeAd
        // runs at the end.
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
        if (currentIndex > items.size() - 1) {
            currentIndex = 0;
        }

        final i_2 item = items.get(currentIndex);

        // Optional fields hide their view when the value is null, so missing parts take no space
        // in the layout.
        if (item.a() != null) {
            advertiserView.setText(item.a());
            advertiserView.setVisibility(View.VISIBLE);
        } else {
            advertiserView.setVisibility(View.GONE);
        }

        // Body, call to action and headline are set without a null check.
        bodyView.setText(item.b());
        ctaView.setText(item.c());
        headlineView.setText(item.d());

        if (item.e() != null) {
            iconView.setImageDrawable(item.e().a());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // The media view is hidden when the ad has no video controller.
        final n_2 videoController = item.g();
        if (videoController != null) {
            mediaView.setMediaContent(videoController);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            mediaView.setVisibility(View.GONE);
        }

        if (item.i() != null) {
            ratingView.setRating(item.i().floatValue());
            ratingView.setVisibility(View.VISIBLE);
        } else {
            ratingView.setVisibility(View.GONE);
        }

        if (item.j() != null) {
            storeView.setText(item.j());
            storeView.setVisibility(View.VISIBLE);
        } else {
            storeView.setVisibility(View.GONE);
        }

        // The ad is bound last, after every asset view is filled in.
        adView.setNativeAd(item);

        return view;
    }
}
