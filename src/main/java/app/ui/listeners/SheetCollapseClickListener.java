/*
 * Collapses the bottom sheet when tapped, leaving it at its peek height rather than hiding it.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetCollapseClickListener implements View.OnClickListener {
    public final BottomSheetBehavior sheet;

    public SheetCollapseClickListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
