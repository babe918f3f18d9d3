/*
 * Collapses the bottom sheet, then uses the main activity's nav controller to follow the
 * action_show_qr_scanner action, with no arguments.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

public final class ShowQrScannerClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  public final BottomSheetBehavior<?> bottomSheet;
  
  public ShowQrScannerClickListener(MainActivity activity, BottomSheetBehavior<?> bottomSheet)
  {
    this.activity = activity;
    this.bottomSheet = bottomSheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    // ActionOnlyNavDirections carries only the action id, so the destination gets an empty
    // argument bundle.
    activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_qr_scanner));
  }
}
