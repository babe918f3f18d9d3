/*
 * Click handler that collapses the given bottom sheet by setting its behavior to STATE_COLLAPSED,
 * whatever view was clicked and whatever state the sheet was in.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCollapseListener2 implements View.OnClickListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetCollapseListener2(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onClick(View view) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
