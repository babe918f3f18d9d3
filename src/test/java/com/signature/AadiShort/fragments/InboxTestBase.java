/*
 * Gives message-screen tests two users on the stub backend and helpers that drive MainActivity
 * under Robolectric. A test seeds data with threadFromB while A's token is active, calls main() to
 * build the activity, then walks the UI through view, row, click and swipe. Every UI helper waits
 * through until, which idles the main looper in short steps against a ten-second wall-clock limit,
 * so navigation and backend callbacks have landed before the next assertion.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.LoadState;
import shared.common.AppPreferences;

/** Users A (signed in) and B, and the main screen started as A against the stub backend. */
abstract class InboxTestBase {
    String a, b;
    int aId, bId;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    NavController nav;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        AppPreferences.putLong("promotions_seen_until", Long.MAX_VALUE / 2);
        b = signIn("b@x.io", "Bea");
        // Each getProfile reads the user whose sign-in came just before it, so B is done first and
        // A last, leaving A's token in place.
        bId = api().getProfile().execute().body().data.id;
        a = signIn("a@x.io", "Al");
        aId = api().getProfile().execute().body().data.id;
    }

    @After
    public void tearDown() {
        // controller stays null when a test never calls main().
        if (controller != null) controller.destroy();
    }

    static void as(String token) {
        AppPreferences.putString("token", token);
    }

    /** B starts a thread with A and sends the messages; the token is A's again afterwards. */
    int threadFromB(int messages) throws IOException {
        as(b);
        int thread = api().createThread(aId).execute().body().data.id;
        // Messages are m0, m1, … in sending order; execute() runs each call synchronously, so all
        // are stored before the token switches back.
        for (int i = 0; i < messages; i++) api().sendMessage(thread, "m" + i).execute();
        as(a);
        return thread;
    }

    void main() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        nav = activity.getNavController();
        // nav must be set before stub or navigate is used; the wait ends only once the view model
        // reports LOADED.
        until(() -> activity.viewModel.state.getValue() == LoadState.LOADED);
    }

    /** Screens of other areas are stood in for by AboutFragment: the test stops at the destination. */
    void stub(int destination) {
        ((FragmentNavigator.Destination) nav.getGraph().findNode(destination)).setClassName(AboutFragment.class.getName());
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T current() {
        // One idle pass lets pending fragment transactions commit, so the fragment returned is the
        // one navigation just chose.
        until(() -> true);
        return (T) ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    <T extends View> T view(int id) {
        return current().requireView().findViewById(id);
    }

    View row(int list, int position, int id) {
        RecyclerView recycler = view(list);
        // The holder is null until the adapter has data and the list has laid that position out.
        until(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 asks for the whole row, e.g. row(R.id.threads, 0, 0) is the first thread's
        // item view.
        return id == 0 ? row : row.findViewById(id);
    }

    static void click(View view) {
        view.performClick();
        until(() -> true);
    }

    /** Pulls to refresh: runs the listener the screen gave its SwipeRefreshLayout. */
    static void swipe(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first as a real pull would; onRefresh runs with no idling, so callers
        // wait with until, and a layout with no listener throws NullPointerException.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        do {
            // idleFor advances the looper's clock by 20 ms; the condition is checked after that,
            // so even until(() -> true) runs one pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue("timed out", System.currentTimeMillis() < deadline);
        } while (!condition.getAsBoolean() && sleep());
    }

    private static boolean sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return true;
    }
}
