/*
 * Expands the recorder's bottom sheet on tap. If the camera is taking a video, it shows a toast
 * instead and leaves the sheet as it is.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;

public final class RecorderSheetClickListener
  implements View.OnClickListener
{
  public final RecorderActivity activity;
  public final BottomSheetBehavior<?> bottomSheet;
  
  public RecorderSheetClickListener(RecorderActivity activity, BottomSheetBehavior<?> bottomSheet)
  {
    this.activity = activity;
    this.bottomSheet = bottomSheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    // isTakingVideo is read at tap time, so this button cannot open the sheet during a recording.
    if (activity.cameraView.isTakingVideo()) {
      Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
    } else {
      bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }
}
