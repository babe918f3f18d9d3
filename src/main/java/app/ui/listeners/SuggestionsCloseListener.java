/*
 * Closes the suggestions activity when tapped by calling finish on it.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.SuggestionsActivity;

public final class SuggestionsCloseListener implements View.OnClickListener {
    public final SuggestionsActivity activity;

    public SuggestionsCloseListener(SuggestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
