/*
 * Toggles the RecorderActivity's camera between FRONT and BACK on click, reading the current
 * facing from its CameraView. While a video is being captured, it shows the
 * recorder_error_in_progress toast and leaves the camera as it is.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;

/**
 * Switches between front and back camera. The switch is refused while isTakingVideo() returns true.
 */
public final class CameraFlipClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public CameraFlipClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
            return;
        }

        CameraView cameraView = activity.cameraView;
        // A facing other than FRONT or BACK matches no case and changes nothing.
        switch (cameraView.getFacing()) {
            case FRONT:
                cameraView.setFacing(Facing.BACK);
                break;
            case BACK:
                cameraView.setFacing(Facing.FRONT);
                break;
        }
    }
}
