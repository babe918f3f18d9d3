/*
 * A close button handler for the phone login screen that finishes the activity without setting a
 * result.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Finishes the phone login screen without a result, so the caller gets RESULT_CANCELED.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final PhoneLoginActivity activity;

    public CloseClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
