/*
 * Shows or hides a segmented control on the recorder screen with each click, except while video is
 * being recorded.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class SegmentToggleClickListener implements View.OnClickListener {
    public final RecorderActivity activity;
    public final SegmentedGroup group;

    public SegmentToggleClickListener(RecorderActivity activity, SegmentedGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        // While cameraView.isTakingVideo() is true the group stays as it is and only a toast is shown.
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
            return;
        }

        // Any state other than VISIBLE, INVISIBLE included, switches to VISIBLE, while VISIBLE
        // switches to GONE.
        group.setVisibility(group.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
