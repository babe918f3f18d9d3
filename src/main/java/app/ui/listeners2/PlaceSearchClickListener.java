/*
 * Click handler that opens the Places autocomplete overlay for the edit-profile fragment. Results
 * are limited to cities, and each place's id, name and coordinates are requested.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.signature.AadiShort.fragments.EditProfileFragment;

import java.util.Arrays;

public final class PlaceSearchClickListener implements View.OnClickListener {

    public final EditProfileFragment fragment;

    public PlaceSearchClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Started from the fragment, so the picked place reaches the fragment's onActivityResult
        // under request code 60605.
        fragment.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)).setTypeFilter(TypeFilter.CITIES).build(fragment.requireContext()), 60605);
    }
}
