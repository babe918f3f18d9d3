/*
 * Closes the sticker picker activity when the attached view is tapped by calling finish on it; no
 * result is set here.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.StickerPickerActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final StickerPickerActivity activity;

    public FinishClickListener(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
