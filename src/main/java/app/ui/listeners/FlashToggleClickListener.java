/*
 * Toggles the camera flash between OFF and TORCH. While a video is being recorded it refuses and
 * shows a short toast instead.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;

public final class FlashToggleClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public FlashToggleClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else {
            CameraView camera = activity.cameraView;
            // Any mode other than OFF, such as AUTO or ON, switches to OFF, so only a press made
            // while the mode is OFF turns the torch on.
            camera.setFlash(camera.getFlash() == Flash.OFF ? Flash.TORCH : Flash.OFF);
        }
    }
}
