/*
 * Collapses the bottom sheet and asks the main activity to share the given user's profile, with
 * AudioRecording.WHATSAPP as the platform. The user is the one captured at construction, not one
 * read when the tap happens.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;

import app.common.AudioRecording;

public final class WhatsAppShareClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheet;
    public final User user;

    public WhatsAppShareClickListener(MainActivity activity, BottomSheetBehavior sheet, User user) {
        this.activity = activity;
        this.sheet = sheet;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareProfile(user, AudioRecording.WHATSAPP);
    }
}
