/*
 * Shared base for the discover-area tests, built on MainScreens, whose activity and current() it
 * uses. main() also points two navigation destinations at AboutFragment, so leaving the discover
 * screens doesn't build the player or profile. The static helpers run the main looper after each
 * action, so tests can read the result directly.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.activities.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;


import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The app from MainActivity against the stub backend; AboutFragment stands in for other areas' screens. */
public abstract class DiscoverScreens extends MainScreens {
    NavController nav;

    /**
     * Posts a clip through the API as the signed-in user, with a three-byte video, the description
     * and an optional song id, and returns the new clip's id.
     */
    static int clip(String description, String song) throws Exception {
        RequestBody video = RequestBody.create(null, new byte[]{1, 2, 3});
        return api().createClip(MultipartBody.Part.createFormData("video", "v.mp4", video), null, null,
                song == null ? null : RequestBody.create(null, song), RequestBody.create(null, description),
                null, null, null, null, null, null, null).execute().body().data.id;
    }

    @Override
    void main() {
        super.main();
        nav = activity.getNavController();
        // Changing a destination's class name before navigating makes the controller create
        // AboutFragment there instead.
        for (int id : new int[]{R.id.fragment_player_slider, R.id.fragment_profile}) {
            ((FragmentNavigator.Destination) nav.getGraph().findNode(id)).setClassName(AboutFragment.class.getName());
        }
    }

    @Override
    <T extends Fragment> T current() {
        // Runs pending fragment transactions first, so a fragment just navigated to is the current
        // one.
        idle();
        return super.current();
    }

    static void idle() {
        idle(50);
    }

    static void idle(long millis) {
        // idleFor moves the looper clock forward, running tasks that fall due within that time,
        // such as delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        idle();
        // Idling first lets the list bind holders; a position that isn't laid out still gives null
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    Bundle args() {
        // The arguments of the back stack entry for the destination now shown.
        return nav.getBackStackEntry(nav.getCurrentDestination().getId()).getArguments();
    }

    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) does not call the listener, so the private listener is read by
        // reflection and called, as a user's pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
