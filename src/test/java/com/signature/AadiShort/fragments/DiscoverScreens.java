package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.activities.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.common.LoadState;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import shared.common.AppPreferences;

/** The app from MainActivity against the stub backend; AboutFragment stands in for other areas' screens. */
public abstract class DiscoverScreens {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    NavController nav;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        AppPreferences.putLong("promotions_seen_until", Long.MAX_VALUE / 2);
    }

    @After
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    static int clip(String description, String song) throws Exception {
        RequestBody video = RequestBody.create(null, new byte[]{1, 2, 3});
        return api().createClip(MultipartBody.Part.createFormData("video", "v.mp4", video), null, null,
                song == null ? null : RequestBody.create(null, song), RequestBody.create(null, description),
                null, null, null, null, null, null, null).execute().body().data.id;
    }

    void main() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.viewModel.state.getValue() == LoadState.LOADED);
        nav = activity.getNavController();
        for (int id : new int[]{R.id.fragment_player_slider, R.id.fragment_profile}) {
            ((FragmentNavigator.Destination) nav.getGraph().findNode(id)).setClassName(AboutFragment.class.getName());
        }
    }

    <T extends Fragment> T current() {
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void idle() {
        idle(50);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    Bundle args() {
        return nav.getBackStackEntry(nav.getCurrentDestination().getId()).getArguments();
    }

    static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
