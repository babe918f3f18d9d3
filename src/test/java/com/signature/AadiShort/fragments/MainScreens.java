/*
 * Starts the stub backend and builds MainActivity for screen tests that need no seeded users.
 * main() blocks until the view model reports LOADED, and current() returns the fragment the
 * navigation host in R.id.player shows; destroy tears the activity down only if main() built it.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.common.LoadState;
import shared.common.AppPreferences;

/** The app from MainActivity against the stub backend. */
public abstract class MainScreens {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // Stored in setUp, before main() builds the activity.
        AppPreferences.putLong("promotions_seen_until", Long.MAX_VALUE / 2);
    }

    @After
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    void main() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.viewModel.state.getValue() == LoadState.LOADED);
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T current() {
        // idle() runs all looper work now due, so pending navigation commits before the host is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
