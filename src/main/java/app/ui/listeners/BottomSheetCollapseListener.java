/*
 * Click handler that collapses a bottom sheet every time its view is tapped. The only state it
 * keeps is the behavior it was given.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCollapseListener
  implements View.OnClickListener
{
  public final BottomSheetBehavior<?> bottomSheet;
  
  public BottomSheetCollapseListener(BottomSheetBehavior<?> bottomSheet)
  {
    this.bottomSheet = bottomSheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }
}
