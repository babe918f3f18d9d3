package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.munon.turboimageview.TurboImageView;
import com.signature.AadiShort.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * One button both starts and stops recording, depending on whether video is being taken.
 */
public final class RecorderModeToggleListener implements View.OnClickListener {
    public final RecorderActivity activity;
    public final TurboImageView previewImage;
    public final RecyclerView recycler;
    public final SegmentedGroup segmentedGroup;

    public RecorderModeToggleListener(RecorderActivity activity, RecyclerView recycler, SegmentedGroup segmentedGroup, TurboImageView previewImage) {
        this.activity = activity;
        this.recycler = recycler;
        this.segmentedGroup = segmentedGroup;
        this.previewImage = previewImage;
    }

    @Override
    public final void onClick(View p1) {
        if (activity.cameraView.isTakingVideo()) {
            activity.stopRecording();
        } else {
            // The list and segmented controls are hidden before recording starts; stopRecording
            // brings them back.
            recycler.setVisibility(View.GONE);
            segmentedGroup.setVisibility(View.GONE);
            previewImage.deselectAll();
            activity.startRecording();
        }
    }
}
