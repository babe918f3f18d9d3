// Stand-in for the Places SDK widget (com.google.android.libraries.places:places); the served
// versions lack the classes the app calls. It is not the library and talks to no service.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * Place search. build(Context) gives an Intent for AutocompleteActivity, which returns RESULT_OK
 * with the place the user typed; getPlaceFromIntent reads it from the result Intent.
 */
public final class Autocomplete {
    static final String EXTRA_TYPE_FILTER = "places_type_filter";
    static final String EXTRA_PLACE_NAME = "places_place_name";

    private Autocomplete() {
    }

    /**
     * The typed place: its name, with a null id and null coordinates.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        final String name = intent.getStringExtra(EXTRA_PLACE_NAME);
        return new Place() {
            @Override
            public String getId() {
                return null;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return null;
            }
        };
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private TypeFilter typeFilter;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        /**
         * Mode and fields are not passed on, unlike the library, whose activity uses them to
         * choose overlay or fullscreen and which place fields to fetch.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            if (typeFilter != null) {
                intent.putExtra(EXTRA_TYPE_FILTER, typeFilter.name());
            }
            return intent;
        }
    }
}
