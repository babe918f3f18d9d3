/*
 * Closes the upload screen by finishing its activity when the bound view is tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.UploadActivity;

public final class UploadCloseClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public UploadCloseClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
