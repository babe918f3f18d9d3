/*
 * Opens PreviewActivity for the video held by the upload screen, passing the video's path under
 * the extra key "video".
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.signature.AadiShort.activities.PreviewActivity;
import com.signature.AadiShort.activities.UploadActivity;

public final class OpenPreviewClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public OpenPreviewClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        // The path is sent as a plain string extra, not as a Uri.
        intent.putExtra("video", activity.videoPath);
        activity.startActivity(intent);
    }
}
