/*
 * Navigates to the discover destination when the view is clicked, using the NavController given at
 * construction.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.signature.AadiShort.R;

public final class DiscoverNavClickListener implements View.OnClickListener {
    public final NavController navController;

    public DiscoverNavClickListener(NavController navController) {
        this.navController = navController;
    }

    @Override
    public void onClick(View view) {
        // ActionOnlyNavDirections carries only the action id and passes no arguments.
        navController.navigate(new ActionOnlyNavDirections(R.id.action_show_discover));
    }
}
