/*
 * Collapses the bottom sheet it was given on every tap. It does not check the camera state first.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class RecorderSheetCollapseListener
  implements View.OnClickListener
{
  public final BottomSheetBehavior<?> bottomSheet;
  
  public RecorderSheetCollapseListener(BottomSheetBehavior<?> bottomSheet)
  {
    this.bottomSheet = bottomSheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }
}
