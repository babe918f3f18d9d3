/*
 * Walks each login route end to end. A row on MainActivity's login sheet starts a screen for a
 * result, the test types into it against the stub backend, Firebase or an account screen, and
 * MainActivity restarts once the result comes back. started collects every MainActivity controller
 * so tearDown can destroy them all. main always points at the newest activity, because a finished
 * login replaces it. choose, open and finish carry a route from the sheet to the signed-in screen.
 * The email and Firebase OTP screens are also checked for the errors on their fields.
 */
package app.ui.listeners;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.activities.EmailLoginActivity;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.activities.PhoneLoginFirebaseActivity;
import com.signature.AadiShort.activities.SuggestionsActivity;
import com.signature.AadiShort.data.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadState;
import server.BackendServer;
import shared.common.AppPreferences;

/** Each login route from MainActivity's login sheet, through the real screens, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginRoutesTest {

    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Stored before the first start, so MainActivity reads this preference from the outset.
        AppPreferences.putLong("promotions_seen_until", Long.MAX_VALUE / 2);
        // A null intent starts MainActivity the plain way, with no data.
        start(null);
    }

    @After
    public void tearDown() {
        // Every MainActivity started in a test is destroyed here, restarted ones included, not
        // just the current one.
        started.forEach(ActivityController::destroy);
    }

    private void start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        main = controller.get();
        // start returns only when the view model reports LOADED, so tests never act on a
        // half-loaded screen.
        waitFor(() -> main.viewModel.state.getValue() == LoadState.LOADED);
    }

    private IntentForResult choose(int row) {
        ((CheckBox) main.findViewById(R.id.policy)).setChecked(true);
        main.findViewById(row).performClick();
        // Returns the request MainActivity started for a result, or null if the click started
        // nothing.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static <T extends Activity> T open(Class<T> type, IntentForResult started) {
        // Fails if the row started some other screen. The new screen is then built from the exact
        // intent MainActivity sent.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) (field == android.R.id.input ? screen.findViewById(field)
                : ((TextInputLayout) screen.findViewById(field)).getEditText())).setText(text);
    }

    private static CharSequence error(Activity screen, int field) {
        // A null result means the field shows no error.
        return ((TextInputLayout) screen.findViewById(field)).getError();
    }

    private static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
    }

    /** Hands the finished screen's result to MainActivity, which starts over signed in. */
    private User finish(IntentForResult request, Activity screen) {
        // Waits until the screen has finished, then delivers its result code and data to
        // MainActivity as the answer to the original request.
        waitFor(screen::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // A login result makes MainActivity finish and start again, so the next intent it started
        // is the restart.
        waitFor(main::isFinishing);
        Intent restart = shadowOf(main).getNextStartedActivity();
        // Clears whatever else the old activity queued before the test moves on.
        shadowOf(main).clearNextStartedActivities();
        // The restart intent builds a new MainActivity, which becomes main.
        start(restart);
        assertTrue(main.viewModel.isLoggedIn());
        return main.viewModel.user.getValue();
    }

    @Test
    public void emailRouteRegistersThenRunsTheAfterRegistrationStepsOnce() {
        IntentForResult started = choose(R.id.login_email);
        // This is the request code of the email route; the phone rows use 60603.
        assertEquals(60601, started.requestCode);
        EmailLoginActivity screen = open(EmailLoginActivity.class, started);
        type(screen, R.id.email, "neo@example.com");
        click(screen, R.id.send);
        // otpSent turns true once the backend accepts the address. For this new address, the name
        // field must then be visible.
        waitFor(() -> screen.viewModel.otpSent.getValue());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.name).getVisibility());
        // lastOtp reads the code the backend issued for that address, so no mail is involved.
        type(screen, R.id.otp, server.lastOtp("neo@example.com"));
        type(screen, R.id.name, "Neo");
        click(screen, R.id.verify);
        assertEquals("Neo", finish(started, screen).name);

        // The first signed-in start after registering lands on profile editing and starts
        // SuggestionsActivity.
        assertEquals(R.id.fragment_edit_profile, main.getNavController().getCurrentDestination().getId());
        assertEquals(SuggestionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The profile is loaded again through UserLoadCallback. No new activity may start, so the
        // after-registration steps ran only once.
        main.viewModel.state.setValue(LoadState.LOADING);
        api().getProfile().enqueue(new UserLoadCallback(main));
        waitFor(() -> main.viewModel.state.getValue() == LoadState.LOADED);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emailServerErrorsShowOnTheirFieldsAndAWrongOtpKeepsTheScreen() {
        EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        // Sending with the email field empty gets an error shown on the email field.
        click(screen, R.id.send);
        waitFor(() -> error(screen, R.id.email) != null);
        type(screen, R.id.email, "ann@example.com");
        click(screen, R.id.send);
        waitFor(() -> screen.viewModel.otpSent.getValue());
        String otp = server.lastOtp("ann@example.com");
        // Picks a code that cannot match the issued one. If the real OTP happens to be 000000, the
        // wrong code used is 111111.
        type(screen, R.id.otp, otp.equals("000000") ? "111111" : "000000");
        click(screen, R.id.verify);
        // A wrong code puts an error on the OTP field and keeps the screen open.
        waitFor(() -> error(screen, R.id.otp) != null);
        type(screen, R.id.otp, otp);
        click(screen, R.id.verify);
        // With the right code but no name, the error moves to the name field and the OTP error is
        // cleared.
        waitFor(() -> error(screen, R.id.name) != null);
        assertNull(error(screen, R.id.otp));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void phoneRouteThroughTheServer() {
        IntentForResult started = choose(R.id.login_phone);
        assertEquals(60603, started.requestCode);
        PhoneLoginActivity screen = open(PhoneLoginActivity.class, started);
        // Send stays disabled until a phone number has been typed.
        assertFalse(screen.findViewById(R.id.send).isEnabled());
        // A ten-digit number with a space goes out as +919876543210. That is the key under which
        // lastOtp finds the code, and the phone the user ends up with.
        type(screen, R.id.phone, "98765 43210");
        click(screen, R.id.send);
        // Verify becomes enabled once the OTP request succeeds.
        waitFor(() -> screen.findViewById(R.id.verify).isEnabled());
        type(screen, R.id.otp, server.lastOtp("+919876543210"));
        type(screen, R.id.name, "Pia");
        click(screen, R.id.verify);
        assertEquals("+919876543210", finish(started, screen).phone);
    }

    @Test
    public void phoneRouteThroughFirebaseThenLogoutEndsTheSession() {
        // This screen is started directly under the phone request code, because
        // choose(R.id.login_phone) opens PhoneLoginActivity instead.
        main.startActivityForResult(new Intent(main, PhoneLoginFirebaseActivity.class), 60603);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PhoneLoginFirebaseActivity screen = open(PhoneLoginFirebaseActivity.class, started);
        type(screen, R.id.phone, "9123456789");
        click(screen, R.id.send);
        // verificationId is set once Firebase phone auth has sent a code.
        waitFor(() -> screen.verificationId != null);
        // lastCode returns the code Firebase sent to that number.
        type(screen, R.id.otp, PhoneAuthProvider.lastCode("+919123456789"));
        click(screen, R.id.verify);
        assertEquals("+919123456789", finish(started, screen).phone);

        // Logout must finish MainActivity, leave the view model signed out, and sign out of
        // Firebase as well.
        main.logout();
        assertTrue(main.isFinishing());
        assertFalse(main.viewModel.isLoggedIn());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void firebaseOtpEmptyThenWrong() {
        PhoneLoginFirebaseActivity screen = Robolectric.buildActivity(PhoneLoginFirebaseActivity.class).setup().get();
        type(screen, R.id.phone, "9000000001");
        click(screen, R.id.send);
        waitFor(() -> screen.verificationId != null);
        // Pressing verify with nothing typed shows the required-field error at once, with no wait.
        click(screen, R.id.verify);
        assertEquals(screen.getString(R.string.error_field_required), error(screen, R.id.otp));
        String code = PhoneAuthProvider.lastCode("+919000000001");
        // Uses the same trick as the email test to pick a code that differs from the real one.
        type(screen, R.id.otp, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.verify);
        // The wrong-code error arrives asynchronously, so the test waits for its exact text.
        waitFor(() -> screen.getString(R.string.error_invalid_otp).equals(String.valueOf(error(screen, R.id.otp))));
        // After the failure, the progress HUD must be hidden again and the screen must stay open.
        assertFalse(screen.progressHud.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void googleRoute() {
        IntentForResult started = choose(R.id.login_google);
        // The Google account screen takes an address in its input and confirms with button1. The
        // signed-in user then carries that email.
        Activity account = open(com.google.android.gms.auth.api.signin.internal.SignInHubActivity.class, started);
        type(account, android.R.id.input, "gia@example.com");
        click(account, android.R.id.button1);
        assertEquals("gia@example.com", finish(started, account).email);
    }

    @Test
    public void facebookRoute() {
        IntentForResult started = choose(R.id.login_facebook);
        Activity account = open(com.facebook.FacebookActivity.class, started);
        type(account, android.R.id.input, "fay.99");
        click(account, android.R.id.button1);
        // A user signed in through Facebook comes back named Facebook user.
        assertEquals("Facebook user", finish(started, account).name);
    }

    @Test
    public void aLoginMethodNeedsThePolicyAndTheLoginScreenOpensTheSheet() {
        // Without the policy ticked, the email row shows the accept-policies toast and starts no
        // activity.
        main.findViewById(R.id.login_email).performClick();
        assertEquals(main.getString(R.string.message_accept_policies), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(main.findViewById(R.id.login_sheet));
        // A guest tapping the profile button lands on the login-required screen with the sheet
        // expanded.
        click(main, R.id.profile_button);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(R.id.fragment_login_required, main.getNavController().getCurrentDestination().getId());
        // The sheet is collapsed first, so the expansion that follows can only come from the login
        // button.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        click(main, R.id.login);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }
}
