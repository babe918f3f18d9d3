/*
 * Handles the promotions list reply. On a successful response it records the current time under
 * "promotions_seen_until". If the list is also non-empty and the main activity is resumed, it
 * shows the promotions in a dialog fragment. A failed request does nothing, so the stored time is
 * not touched.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Promotion;
import com.signature.AadiShort.data.models.Wrappers;

import app.ui.listeners2.PromotionsDialogFragment;
import shared.common.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionsCallback implements Callback<Wrappers.Paginated<Promotion>> {

    public final MainActivity activity;
    public PromotionsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<Promotion>> call, Response<Wrappers.Paginated<Promotion>> response) {
        if (response!=null && response.isSuccessful()) {
            // The time is stored before either check below, so it is updated even when no dialog
            // is shown.
            AppPreferences.putLong("promotions_seen_until", System.currentTimeMillis());
            List<Promotion> promotions = response.body().data;
            // Showing a fragment after the activity's state is saved can throw, so the dialog is
            // shown only while the activity is at least RESUMED.
            if (!promotions.isEmpty() && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                PromotionsDialogFragment dialogFragment = new PromotionsDialogFragment();
                Bundle bundle = new Bundle();
                // Copied into an ArrayList because the Bundle call takes that type. Promotion must
                // be Parcelable for this to compile.
                bundle.putParcelableArrayList("promotions", new ArrayList<>(promotions));
                dialogFragment.setArguments(bundle);
                // With a null tag, the fragment cannot be looked up by tag later.
                dialogFragment.show(activity.getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<Promotion>> call, Throwable t) {
    }
}
