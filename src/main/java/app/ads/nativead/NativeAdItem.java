package app.ads.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.signature.AadiShort.data.models.Advertisement;

import androidx.lifecycle.MutableLiveData;

import app.common.LoadState;

/**
 * Base for native ad entries. state starts as LOADING, and subclasses move it on as loading
 * finishes. getView may return null, as AdmobNativeItem does before any ad arrives.
 */
public abstract class NativeAdItem {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.LOADING);
    public final Advertisement ad;

    public NativeAdItem(final Advertisement ad) {
        this.ad = ad;
    }

    abstract public View getView(LayoutInflater inflater, ViewGroup parent);

    /**
     * An entry that loads count ads for ad: an AdmobNativeItem when ad.network is "admob", else
     * null, so callers must handle a missing entry.
     */
    public static NativeAdItem create(final Context context, final Advertisement ad, final int count) {
        if ("admob".equals(ad.network)) {
            return new AdmobNativeItem(ad, context, count);
        }
        return null;
    }
}
