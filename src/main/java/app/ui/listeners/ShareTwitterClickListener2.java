/*
 * Click handler for a share option in MainActivity's bottom sheet. It collapses the sheet, then
 * asks the activity to share the given user's profile with the AudioRecording.TWITTER target.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;

import app.common.AudioRecording;

public final class ShareTwitterClickListener2 implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior behavior;
    public final User user;

    public ShareTwitterClickListener2(MainActivity activity, BottomSheetBehavior behavior, User user) {
        this.activity = activity;
        this.behavior = behavior;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareProfile(user, AudioRecording.TWITTER);
    }
}
