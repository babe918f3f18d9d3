/*
 * Exercises MainActivity's own behaviour against the stub backend. That covers navigation styling,
 * the unread badge, the login and create sheets, QR links, in-app updates, login results and the
 * events that restart the screen, and the double back press. main, idle and restartedData are
 * package-level helpers, so other tests here can start and inspect MainActivity the same way.
 * Their controllers go into the static STARTED list, which destroyAll empties after each test.
 */
package com.signature.AadiShort.activities;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.models.Token;
import com.signature.AadiShort.fragments.ScanQrFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.LoadState;
import app.events.CountEvent;
import app.events.LogoutEvent;
import app.events.RefreshEvent;
import app.events.UploadSuccessEvent;
import app.ui.listeners.DiscoverNavClickListener;
import app.ui.listeners.InAppUpdateListener;
import shared.common.AppPreferences;

/** The main screen's jobs through MainActivity against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The list is static so the static main() can record controllers. It is cleared in destroyAll,
     * so no activity outlives its test.
     */
    private static final List<ActivityController<MainActivity>> STARTED = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Stored before any MainActivity starts, so each one reads it from the outset.
        AppPreferences.putLong("promotions_seen_until", Long.MAX_VALUE / 2);
    }

    @After
    public void tearDown() {
        destroyAll();
    }

    static void destroyAll() {
        STARTED.forEach(ActivityController::destroy);
        // Without the clear, the static list would carry destroyed controllers into the next test.
        STARTED.clear();
    }

    static MainActivity main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        STARTED.add(controller);
        MainActivity activity = controller.get();
        // main() returns only once the view model reports LOADED.
        waitFor(() -> activity.viewModel.state.getValue() == LoadState.LOADED);
        return activity;
    }

    static void idle(long millis) {
        // Moves the main looper clock forward by millis and runs the tasks due by then. An
        // argument of 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String restartedData(MainActivity activity) {
        // A restart leaves the old activity finishing and a new MainActivity started. The returned
        // data string tells restarts apart, and it is null for a plain one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next.getDataString();
    }

    @Test
    public void navigationTintsTheCurrentScreenAndThePlayerFillsTheWindow() {
        MainActivity activity = main();
        NavController nav = activity.getNavController();
        View player = activity.findViewById(R.id.player);
        View toolbar = activity.findViewById(R.id.toolbar);
        ImageButton home = activity.findViewById(R.id.player_button);
        int selected = activity.getColor(R.color.colorNavigationSelected);
        // On an ordinary screen, the player sits above the toolbar and the toolbar takes the
        // navigation bar colour.
        nav.navigate(R.id.fragment_about);
        idle(0);
        assertEquals(R.id.toolbar, ((RelativeLayout.LayoutParams) player.getLayoutParams()).getRule(RelativeLayout.ABOVE));
        assertEquals(activity.getColor(R.color.colorNavigationBar), ((ColorDrawable) toolbar.getBackground()).getColor());

        // On the player tabs, the home button is tinted as selected, the player fills the full
        // height and the toolbar turns transparent.
        home.performClick();
        idle(0);
        assertEquals(R.id.fragment_player_tabs, nav.getCurrentDestination().getId());
        assertEquals(selected, ImageViewCompat.getImageTintList(home).getDefaultColor());
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        assertEquals(activity.getColor(android.R.color.transparent), ((ColorDrawable) toolbar.getBackground()).getColor());

        View discover = activity.findViewById(R.id.discover_button);
        assertTrue(shadowOf(discover).getOnClickListener() instanceof DiscoverNavClickListener);
        // Discover clicks go through DiscoverNavClickListener, and the player tabs' discover
        // action leads to the discover fragment.
        assertEquals(R.id.fragment_discover, nav.getCurrentDestination().getAction(R.id.action_show_discover).getDestinationId());
    }

    @Test
    public void badgeShowsTheUnreadCountCappedAt99() throws Exception {
        // Bob signs in first only to learn his id. Ann then follows him, and Bob signs in again,
        // so his main screen shows one unread item.
        signIn("bob@example.com", "Bob");
        int bob = api().getProfile().execute().body().data.id;
        signIn("ann@example.com", "Ann");
        api().followUser(bob).execute();
        signIn("bob@example.com", "Bob");
        MainActivity activity = main();
        TextView badge = activity.findViewById(R.id.badge);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // The badge is read straight after posting, so a CountEvent must update it synchronously.
        EventBus.getDefault().post(new CountEvent(150));
        // Counts above 99 show as 99+.
        assertEquals("99+", badge.getText().toString());
        EventBus.getDefault().post(new CountEvent(0));
        // A zero count hides the badge and leaves its previous text in place.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void guestsGetTheLoginSheetAndTheDrawerNamesTheUser() throws Exception {
        MainActivity activity = main();
        activity.findViewById(R.id.profile_button).performClick();
        // A second of looper time lets the sheet finish expanding.
        idle(1000);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.login_sheet)).getState());

        signIn("ann@example.com", "Ann");
        // This starts a second MainActivity after sign-in. The first one stays in STARTED until
        // tearDown.
        activity = main();
        activity.openDrawer();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // The drawer slides in on a scroller, so each pass advances time and computes one scroll
        // step until the slide completes.
        for (int i = 0; i < 10; i++) {
            idle(100);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.drawer_name)).getText().toString());
    }

    @Test
    public void createSheetOpensTheRecorderAndTheScannerOpensInAppLinks() {
        MainActivity activity = main();
        activity.findViewById(R.id.create_button).performClick();
        idle(1000);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.create_sheet)).getState());
        activity.findViewById(R.id.record).performClick();
        // The record row starts RecorderActivity.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(".RecorderActivity"));

        activity.findViewById(R.id.scan).performClick();
        idle(0);
        NavController nav = activity.getNavController();
        assertEquals(R.id.fragment_scan_qr, nav.getCurrentDestination().getId());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player);
        ScanQrFragment scan = (ScanQrFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The scanner's resources are released, and decoded results are handed straight to
        // onDecoded without scanning anything.
        scan.scanner.releaseResources();
        // A link on another host is refused with a toast. The preview resumes and the scanner
        // screen stays.
        scan.onDecoded(new Result("https://example.com/links/about", null, null, BarcodeFormat.QR_CODE));
        idle(0);
        assertEquals(activity.getString(R.string.message_qr_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.scanner.isPreviewActive());
        assertEquals(R.id.fragment_scan_qr, nav.getCurrentDestination().getId());

        // This link is accepted, and its links/about path opens the about screen.
        scan.onDecoded(new Result("http://localhost:1/links/about", null, null, BarcodeFormat.QR_CODE));
        idle(0);
        assertEquals(R.id.fragment_about, nav.getCurrentDestination().getId());
    }

    @Test
    public void inAppUpdateStartsOnlyForAnAllowedUpdate() {
        MainActivity activity = main();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        // The fake manager replaces the activity's own one, so an update can be offered and its
        // dialog checked.
        activity.appUpdateManager = updates;
        // Offers an update to version code 2.
        updates.setUpdateAvailable(2);
        updates.getAppUpdateInfo().addOnSuccessListener(new InAppUpdateListener(activity));
        idle(0);
        assertTrue(updates.isConfirmationDialogVisible());
    }

    @Test
    public void loginTokensAndEventsRestartTheMainScreen() {
        MainActivity activity = main();
        // A null token is ignored, and nothing restarts.
        activity.handleToken(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Token token = new Token();
        token.token = "t1";
        // Starting an empty intent with the email request code lets receiveResult answer that
        // request with a login result.
        activity.startActivityForResult(new Intent(), 60601);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().putExtra("token", token));
        // A RESULT_OK result carrying a Token stores that token and restarts the screen with no
        // data.
        assertEquals("t1", AppPreferences.getString("token"));
        assertNull(restartedData(activity));
        // RefreshEvent, UploadSuccessEvent and LogoutEvent each restart the screen. After the
        // logout, the stored token is gone.
        for (Object event : new Object[]{new RefreshEvent(), new UploadSuccessEvent(), new LogoutEvent()}) {
            EventBus.getDefault().post(event);
            restartedData(activity);
        }
        assertNull(AppPreferences.getString("token"));
    }

    @Test
    public void backLeavesTheFirstScreenOnlyWhenPressedTwice() {
        MainActivity activity = main();
        // The first back press only sets backPressedOnce and shows a toast.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing() && activity.backPressedOnce);
        assertEquals(activity.getString(R.string.message_press_back_again), ShadowToast.getTextOfLatestToast());
        // Three seconds of looper time reset the flag.
        idle(3000);
        assertTrue(!activity.backPressedOnce);
        activity.onBackPressed();
        // Two presses in a row finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
