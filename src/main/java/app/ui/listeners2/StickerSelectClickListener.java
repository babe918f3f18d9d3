/*
 * Returns the tapped sticker to whatever started the sticker picker. It puts the sticker in a
 * result intent, sets RESULT_OK on the hosting activity and finishes that activity.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.StickerPickerActivity;
import com.signature.AadiShort.data.models.Sticker;

public final class StickerSelectClickListener implements View.OnClickListener {

    public final StickerPickerFragment.StickerAdapter adapter;
    public final Sticker sticker;

    public StickerSelectClickListener(StickerPickerFragment.StickerAdapter adapter, Sticker sticker) {
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = adapter.fragment;
        // The cast requires the fragment to be hosted by StickerPickerActivity.
        Activity activity = (StickerPickerActivity) fragment.requireActivity();
        Intent intent = new Intent();
        intent.putExtra("sticker", sticker);
        activity.setResult(Activity.RESULT_OK, intent);
        // Finishing right after setResult delivers the sticker extra to the caller's result
        // callback.
        activity.finish();
    }
}
