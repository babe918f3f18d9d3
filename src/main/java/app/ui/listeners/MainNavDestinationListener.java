/*
 * Reacts to navigation changes in MainActivity. It looks one step back in the back stack to notice
 * when the user has just left the notifications screen. It tints the four bottom buttons so the
 * one matching the new destination uses selectedColor and the rest use unselectedColor. When
 * playerFullScreen is set, it also resizes playerView and recolors navBar. The back stack is read
 * from the NavController given at construction, while tinting and layout use only the destination
 * argument.
 */
package app.ui.listeners;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

import java.util.Iterator;

public final class MainNavDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;
    public final NavController navController;
    public final ImageButton playerButton;
    public final int selectedColor;
    public final int unselectedColor;
    public final ImageButton discoverButton;
    public final ImageButton notificationsButton;
    public final ImageButton profileButton;
    /**
     * This is fixed at construction, so switching full-screen mode needs a new listener. When it
     * is false, only the back-stack check and the tinting run.
     */
    public final boolean playerFullScreen;
    public final View playerView;
    public final View navBar;

    public MainNavDestinationListener(MainActivity activity,
                                      NavController navController,
                                      ImageButton playerButton,
                                      int selectedColor,
                                      int unselectedColor,
                                      ImageButton discoverButton,
                                      ImageButton notificationsButton,
                                      ImageButton profileButton,
                                      boolean playerFullScreen,
                                      View playerView,
                                      View navBar) {
        this.activity = activity;
        this.navController = navController;
        this.playerButton = playerButton;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.discoverButton = discoverButton;
        this.notificationsButton = notificationsButton;
        this.profileButton = profileButton;
        this.playerFullScreen = playerFullScreen;
        this.playerView = playerView;
        this.navBar = navBar;
    }

    /**
     * Tints the nav buttons for the new destination and resizes the player when the player is
     * full screen.
     */
    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Find the previous back stack entry, skipping navigation graphs
        Iterator<NavBackStackEntry> iterator = navController.getBackStack().descendingIterator();
        // The top entry, which the descending iterator returns first, is the destination just
        // entered, so it is skipped before the search begins.
        if (iterator.hasNext()) {
            iterator.next();
        }
        NavBackStackEntry previous;
        // Walks down until a non-graph entry is found. Example: for a stack of graph, discover,
        // notifications, profile, the top entry profile is skipped and previous becomes
        // notifications.
        do {
            if (!iterator.hasNext()) {
                previous = null;
                break;
            }
            previous = iterator.next();
        } while (previous.getDestination() instanceof NavGraph);
        // Leaving notifications triggers onLeftNotifications only when the user is logged in.
        // previous is null when no non-graph entry exists.
        if (previous != null && previous.getDestination().getId() == R.id.fragment_notifications && activity.viewModel.isLoggedIn()) {
            activity.onLeftNotifications();
        }

        // Each button is compared with one fixed id. On fragment_player_slider none of them
        // matches, so all four stay unselectedColor.
        ImageViewCompat.setImageTintList(playerButton, ColorStateList.valueOf(destination.getId() == R.id.fragment_player_tabs ? selectedColor : unselectedColor));
        ImageViewCompat.setImageTintList(discoverButton, ColorStateList.valueOf(destination.getId() == R.id.fragment_discover ? selectedColor : unselectedColor));
        ImageViewCompat.setImageTintList(notificationsButton, ColorStateList.valueOf(destination.getId() == R.id.fragment_notifications ? selectedColor : unselectedColor));
        ImageViewCompat.setImageTintList(profileButton, ColorStateList.valueOf(destination.getId() == R.id.fragment_profile ? selectedColor : unselectedColor));

        int destinationId = destination.getId();
        int backgroundRes;
        // In full-screen mode, both player destinations fill the parent and make the nav bar
        // transparent.
        if ((destinationId == R.id.fragment_player_slider || destinationId == R.id.fragment_player_tabs) && playerFullScreen) {
            // The new params replace the old ones, which also drops the ALIGN_PARENT_TOP and ABOVE
            // rules set for the normal layout.
            playerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            backgroundRes = android.R.color.transparent;
        } else {
            if (!playerFullScreen) {
                // Without full-screen mode, layout and nav bar background are left as they were for
                // every destination.
                return;
            }
            // A height of 0 with ALIGN_PARENT_TOP and ABOVE toolbar lets RelativeLayout size the
            // player from the parent's top down to the toolbar's top edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ABOVE, R.id.toolbar);
            playerView.setLayoutParams(params);
            backgroundRes = R.color.colorNavigationBar;
        }
        // This is reached only in full-screen mode: the bar is transparent on a player destination
        // and colorNavigationBar on any other.
        navBar.setBackgroundResource(backgroundRes);
    }
}
