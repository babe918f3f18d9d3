/*
 * Collapses the share bottom sheet and asks MainActivity to share the given user's profile with
 * the AudioRecording.INSTAGRAM target.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import app.common.AudioRecording;

public final class ShareInstagramClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheet;
    /**
     * The user is captured at construction, so every click shares this same user.
     */
    public final User user;

    public ShareInstagramClickListener(MainActivity activity,
                                BottomSheetBehavior sheet, User user) {
        this.activity = activity;
        this.sheet = sheet;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The sheet is collapsed before the share call, so it is closed whatever shareProfile does
        // next.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareProfile(user, AudioRecording.INSTAGRAM);
    }
}
