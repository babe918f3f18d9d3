/*
 * Opens the Places autocomplete overlay so the user can tag a place, but refuses with a toast
 * while any WorkManager job tagged "upload" is unfinished. The check queries WorkManager and waits
 * for the answer, then scans the job states before deciding which branch to take.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.common.util.concurrent.ListenableFuture;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.UploadActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlaceAutocompleteClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public PlaceAutocompleteClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
        boolean uploadInProgress = false;

        ListenableFuture<List<WorkInfo>> result;
        List<WorkInfo> uploadWorks = new ArrayList<>();
        try {
            result = workManager.getWorkInfosByTag("upload");
            // get() blocks until WorkManager answers; any exception leaves the list empty, so no
            // upload counts as running and the picker opens.
            uploadWorks = result.get();
        } catch (Exception e) {
            // on failure no upload is treated as running
        }

        for (WorkInfo workInfo : uploadWorks) {
            // isFinished() is false for enqueued, running and blocked work, so any of those counts
            // as in progress, and one match is enough.
            if (!workInfo.getState().isFinished()) {
                uploadInProgress = true;
                break;
            }
        }

        if (uploadInProgress) {
            Toast.makeText(activity, R.string.message_uploading, Toast.LENGTH_SHORT).show();
        } else {
            // Only id, name and coordinates are requested, so the returned Place carries just
            // those fields.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.OVERLAY, fields)
                    .setTypeFilter(TypeFilter.ESTABLISHMENT)
                    .build(activity);

            // Request code 60605 tags the chosen place when it returns to the activity.
            activity.startActivityForResult(intent, 60605);
        }
    }
}
