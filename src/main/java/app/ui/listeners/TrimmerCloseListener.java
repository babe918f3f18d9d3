/*
 * Click handler that finishes TrimmerActivity, leaving the trimmer with no result set and no job
 * started.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.TrimmerActivity;

public final class TrimmerCloseListener implements View.OnClickListener {
    public final TrimmerActivity activity;

    public TrimmerCloseListener(TrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
