/*
 * Collapses the bottom sheet and shares the clip bound at construction through the main activity,
 * passing null as the platform.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;

public final class GenericShareClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Clip clip;
    public final BottomSheetBehavior sheet;

    public GenericShareClickListener(MainActivity activity, BottomSheetBehavior sheet, Clip clip) {
        this.activity = activity;
        this.sheet = sheet;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Unlike the Instagram listener, which passes a specific AudioRecording constant, this
        // passes null for the platform.
        activity.shareClip(clip, null);
    }
}
