/*
 * Opens the recorder screen from the main activity when tapped, first collapsing the bottom sheet
 * that holds the button.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.activities.RecorderActivity;

public final class RecorderOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheetBehavior;

    public RecorderOpenClickListener(MainActivity activity, BottomSheetBehavior sheetBehavior) {
        this.activity = activity;
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public final void onClick(View view) {
        // Collapsing before the launch means the sheet is already collapsed when the user comes
        // back to the main activity.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.startActivity(new Intent(activity, RecorderActivity.class));
    }
}
