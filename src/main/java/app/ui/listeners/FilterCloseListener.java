/*
 * Click handler that finishes the FilterActivity, closing the filter screen without setting a
 * result or starting any job.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.FilterActivity;

public final class FilterCloseListener implements View.OnClickListener {
    public final FilterActivity activity;

    public FilterCloseListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
