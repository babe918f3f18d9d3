/*
 * Closes the report activity when tapped by calling finish on it.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.ReportActivity;

public final class ReportCloseListener implements View.OnClickListener {
    public final ReportActivity activity;

    public ReportCloseListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
