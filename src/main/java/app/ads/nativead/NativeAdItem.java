package app.ads.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.signature.AadiShort.data.models.Advertisement;

import e.s.t_2;

import app.state.LoadState;

/**
 * Base for native ad entries. state starts as LOADING, and subclasses move it on as loading
 * finishes. getView may return null, as AdmobNativeItem does before any ad arrives.
 */
public abstract class NativeAdItem {
    public final t_2<LoadState> state = new t_2<>(LoadState.LOADING);
    public final Advertisement ad;

    public NativeAdItem(final Advertisement ad) {
        this.ad = ad;
    }

    abstract public View getView(LayoutInflater inflater, ViewGroup parent);
}
