package app.ui.listeners;

import android.text.TextUtils;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.signature.AadiShort.activities.UploadActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Clears the chosen place id, name and coordinates when the location text is emptied. A non-empty
 * text changes nothing here.
 */
public final class UploadResultListener implements Consumer {
    public final UploadActivity activity;

    public UploadResultListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
        // An emptied field drops the previously chosen values
        if (TextUtils.isEmpty(event.getEditable())) {
            UploadActivity.FormState state = activity.formState;
            state.placeId = null;
            state.placeName = null;
            state.placeLatLng = null;
        }
    }
}
