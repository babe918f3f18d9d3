/*
 * Reacts to each non-null user from the view model by refreshing the user views. When the
 * launching intent carried registered=true, it then runs one-time post-registration steps. Two
 * boolean resource flags decide whether those steps open profile editing, the suggestions screen,
 * both or neither.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.activities.SuggestionsActivity;
import com.signature.AadiShort.data.models.User;

public final class UserReadyObserver implements Observer {
    public final MainActivity activity;

    public UserReadyObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        User user = (User) value;
        // A null user is skipped entirely, so the registered extra stays on the intent until a
        // real user arrives.
        if (user != null) {
            activity.updateUserViews();
            boolean registered = activity.getIntent().getBooleanExtra("registered", false);
            // Used once: later loads of the user do not repeat the steps.
            activity.getIntent().removeExtra("registered");
            // Both checks can pass; in that case the edit profile destination is navigated to and
            // the suggestions activity is also started.
            if (registered && activity.getResources().getBoolean(R.bool.profile_edit_after_registration)) {
                activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_edit_profile));
            }
            if (registered && !activity.getResources().getBoolean(R.bool.skip_suggestions_screen)) {
                activity.startActivity(new Intent(activity, SuggestionsActivity.class));
            }
        }
    }
}
