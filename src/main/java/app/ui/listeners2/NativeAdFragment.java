/*
 * Shows one native advertisement taken from the fragment arguments, then runs
 * EventBusPoster.instance on a timer. onCreate builds the ad item. onViewCreated either observes
 * the item's state or, with no item, shows the error view and posts the runnable after one second.
 * onResume replaces any pending post with a configured delay when both auto-scroll flags are on,
 * and onPause removes it.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Advertisement;

import java.util.concurrent.TimeUnit;

import app.ads.nativead.AdmobNativeItem;
import app.ads.nativead.NativeAdItem;
import app.common.VisibilityListener;

public class NativeAdFragment extends Fragment implements VisibilityListener {

    /**
     * Bound to the main looper, so the runnable runs on the UI thread. The same handler both posts
     * and removes it, which is why removeCallbacks finds it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null when the arguments carry no advertisement. onViewCreated branches on this.
     */
    public NativeAdItem adItem;

    public final Runnable scrollRunnable = EventBusPoster.instance;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when the fragment has no arguments. A missing advertisement
        // entry leaves adItem null.
        Bundle bundle = requireArguments();

        Advertisement advertisement = bundle.getParcelable("advertisement");
        if (advertisement != null) {
            adItem = NativeAdItem.create(requireContext(), advertisement, 1);

            // Only AdmobNativeItem gets the full-screen layout. Other item types keep their own.
            if (adItem instanceof AdmobNativeItem) {
                ((AdmobNativeItem) adItem).layoutId = R.layout.view_native_admob_full;
            }
        }
    }

    /**
     * Empty: visibility changes neither start nor stop the timer. Only onResume and onPause do.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_ad, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the runnable on pause stops it firing while the fragment is not resumed.
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-ad post from onViewCreated is dropped first, so only one scroll is pending.
        handler.removeCallbacks(scrollRunnable);

        // Both the general and the ad-specific auto-scroll flags must be true. Otherwise nothing
        // is posted here.
        if (getResources().getBoolean(R.bool.auto_scroll_enabled) && getResources().getBoolean(R.bool.auto_scroll_ad_enabled)) {
            int delay = getResources().getInteger(R.integer.auto_scroll_ad_delay);
            // The resource holds seconds. For example, 5 becomes 5000 ms.
            handler.postDelayed(scrollRunnable, TimeUnit.SECONDS.toMillis(delay));
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        final View loadingView = view.findViewById(R.id.loading);
        final View errorView = view.findViewById(R.id.error);

        if (adItem != null) {
            // ContentStateObserver gets this fragment and the error, loading and root views. Using
            // the view lifecycle owner ends the observation when the view is destroyed.
            adItem.state.observe(getViewLifecycleOwner(), new ContentStateObserver(this, errorView, loadingView, view));
        } else {
            // No ad to show: display the error and move on shortly.
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            // This post ignores the auto-scroll flags. onResume replaces it when they are set.
            handler.postDelayed(scrollRunnable, 1_000);
        }
    }
}
