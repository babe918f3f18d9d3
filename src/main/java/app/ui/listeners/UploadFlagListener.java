package app.ui.listeners;

import android.widget.CompoundButton;

import com.signature.AadiShort.activities.UploadActivity;

/**
 * Copies the checkbox state into viewModel.isPrivate as a plain field. No observer is notified.
 */
public final class UploadFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final UploadActivity activity;

    public UploadFlagListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.viewModel.isPrivate = isChecked;
    }
}
