/*
 * Collapses the share bottom sheet and asks MainActivity to share the given clip with the
 * AudioRecording.TWITTER target.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import app.common.AudioRecording;

public final class ShareTwitterClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheet;
    /**
     * The clip is captured at construction, so every click shares this same clip.
     */
    public final Clip clip;

    public ShareTwitterClickListener(MainActivity activity,
                              BottomSheetBehavior sheet, Clip clip) {
        this.activity = activity;
        this.sheet = sheet;
        this.clip = clip;
    }

    @Override
    public void onClick(View view) {
        // The sheet is collapsed before the share call, so it is closed whatever shareClip does
        // next.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareClip(clip, AudioRecording.TWITTER);
    }
}
