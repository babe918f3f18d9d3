/*
 * Handles a single record button. If the camera is already taking video, a tap stops recording;
 * otherwise it hides the filter list and speed selector, clears any sticker selection and starts
 * recording. The camera's own isTakingVideo state decides the branch, so this listener keeps no
 * recording flag of its own.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.munon.turboimageview.TurboImageView;
import com.signature.AadiShort.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class RecorderModeToggleListener implements View.OnClickListener {
    public final RecorderActivity activity;
    public final TurboImageView stickerView;
    public final RecyclerView filterList;
    public final SegmentedGroup speeds;

    public RecorderModeToggleListener(RecorderActivity activity, RecyclerView filterList, SegmentedGroup speeds, TurboImageView stickerView) {
        this.activity = activity;
        this.filterList = filterList;
        this.speeds = speeds;
        this.stickerView = stickerView;
    }

    @Override
    public final void onClick(View view) {
        if (activity.cameraView.isTakingVideo()) {
            activity.stopRecording();
        } else {
            // The list and segmented controls are hidden before recording starts; stopRecording
            // brings them back.
            filterList.setVisibility(View.GONE);
            speeds.setVisibility(View.GONE);
            stickerView.deselectAll();
            activity.startRecording();
        }
    }
}
