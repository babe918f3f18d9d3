package app.ui.listeners;

import android.text.TextUtils;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.signature.AadiShort.activities.UploadActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Clears the chosen id, name and extra when the picker returns an empty value. A non-empty result
 * changes nothing here.
 */
public final class UploadResultListener implements Consumer {
    public final UploadActivity activity;

    public UploadResultListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        UploadActivity activity = this.activity;
        TextViewAfterTextChangeEvent result = (TextViewAfterTextChangeEvent) o;
        // An emptied field drops the previously chosen values
        if (TextUtils.isEmpty(result.getEditable())) {
            UploadActivity.FormState state = activity.formState;
            state.placeId = null;
            state.placeName = null;
            state.placeLatLng = null;
        }
    }
}
