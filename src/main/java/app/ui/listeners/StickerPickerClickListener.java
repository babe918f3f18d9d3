/*
 * Opens the sticker picker from the recorder when tapped, started for a result so that its result
 * reaches the recorder's result callback under request code 60608.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.signature.AadiShort.activities.RecorderActivity;
import com.signature.AadiShort.activities.StickerPickerActivity;

public final class StickerPickerClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public StickerPickerClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, StickerPickerActivity.class), 60608);
    }
}
