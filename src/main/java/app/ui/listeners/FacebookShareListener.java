/*
 * Click handler for the Facebook button in a clip's share sheet; it holds the activity, clip and
 * sheet given at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;

import app.common.AudioRecording;

/**
 * Collapses the share sheet, then shares the given clip to Facebook.
 */
public final class FacebookShareListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Clip clip;
    public final BottomSheetBehavior sheet;

    public FacebookShareListener(MainActivity activity, BottomSheetBehavior sheet, Clip clip) {
        this.activity = activity;
        this.sheet = sheet;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        // The sheet collapses before the share starts, so it is no longer expanded when the share
        // flow opens.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareClip(clip, AudioRecording.FACEBOOK);
    }
}
