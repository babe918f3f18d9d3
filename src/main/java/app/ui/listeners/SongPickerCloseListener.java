/*
 * Click handler that finishes SongPickerActivity, closing the picker without choosing a song or
 * setting any result.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.SongPickerActivity;

public final class SongPickerCloseListener implements View.OnClickListener {
    public final SongPickerActivity activity;

    public SongPickerCloseListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
