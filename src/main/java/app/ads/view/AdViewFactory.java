package app.ads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.preferences.AppPreferences;

import com.signature.AadiShort.data.models.Advertisement;

import g.o.b.d.a.e_2;
import g.o.b.d.a.f_2;
import g.o.b.d.a.h_2;

/**
 * Builds one banner view for an advertisement, chosen by its network field.
 */
public class AdViewFactory {
    public final Advertisement ad;

    public AdViewFactory(final Advertisement ad) {
        this.ad = ad;
    }

    /**
     * Returns null for any network other than "admob" or "custom", so callers must check the
     * result before adding it to a layout.
     */
    @Nullable
    public View createView(final Context context) {
        switch (ad.network) {
            case "admob":
                final h_2 adView = new h_2(context);
                adView.setAdSize(f_2.h);
                adView.setAdUnitId(ad.unit);
                final e_2.a builder = new e_2.a();
                adView.a(new e_2(builder));

                return adView;
            case "custom":
                final ImageView view = new AppCompatImageView(context);
                // Custom banners are fixed at 320 by 50 dp, converted to pixels for the current
                // screen density.
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        AppPreferences.dpToPx(context.getResources(), 320),
                        AppPreferences.dpToPx(context.getResources(), 50)
                );
                view.setLayoutParams(params);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);

                g.e.a.h_2 requestBuilder;
                // The suffix check is case sensitive, so an image ending in ".GIF" takes the other
                // branch.
                if (ad.image.endsWith(".gif")) {
                    requestBuilder = g.e.a.b.d(context).k();
                    requestBuilder.E(ad.image);
                } else {
                    requestBuilder = g.e.a.b.d(context).m(ad.image);
                }

                requestBuilder.A(view);
                view.setOnClickListener(new OpenLinkListener(this, context));

                return view;
            default:
                return null;
        }
    }
}
