/*
 * Toggles a list panel on the recorder screen. When the panel is shown, it hides and detaches it;
 * otherwise it shows a progress HUD and requests a picture snapshot from the camera. It does
 * neither while video is being recorded.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;

public final class RecorderPanelClickListener implements View.OnClickListener {
    public final RecorderActivity activity;
    public final RecyclerView recyclerView;

    public RecorderPanelClickListener(RecorderActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // While cameraView.isTakingVideo() is true the panel neither opens nor closes; only a toast is shown.
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
            return;
        }

        if (recyclerView.getVisibility() == View.VISIBLE) {
            // Setting the adapter to null releases the panel's item views before it is hidden.
            recyclerView.setAdapter(null);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();

        // The HUD is stored on the activity so it stays reachable after this method returns;
        // nothing in this method dismisses it.
        activity.progressHud = progressDialog;

        // The panel is not made visible here; this branch only requests the snapshot.
        activity.cameraView.takePictureSnapshot();
    }
}
