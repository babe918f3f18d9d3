/*
 * Navigates to the clips destination through the action_show_clips action, with no arguments,
 * using the NavController given at construction.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.signature.AadiShort.R;

public final class ShowClipsClickListener implements View.OnClickListener {
    public final NavController navController;

    public ShowClipsClickListener(NavController navController) {
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        navController.navigate(new ActionOnlyNavDirections(R.id.action_show_clips));
    }
}
