/*
 * Runs the splash screen, interstitial ad, settings page, language choices, promotions dialog and
 * native ad pages against TestBackend. It reuses MainActivityTest's main, idle, restartedData and
 * destroyAll helpers. setUp starts the backend and pushes promotions_seen_until far ahead, so the
 * promotions dialog stays away unless a test resets it. Settings rows are found by the start of
 * their label through a recursive click helper. One test registers this instance on the EventBus
 * so the selections field can count SelectionEvents.
 */
package com.signature.AadiShort.activities;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static com.signature.AadiShort.activities.MainActivityTest.idle;
import static com.signature.AadiShort.activities.MainActivityTest.main;
import static com.signature.AadiShort.activities.MainActivityTest.restartedData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.models.Advertisement;
import com.signature.AadiShort.data.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.events.SelectionEvent;
import app.ui.listeners2.NativeAdFragment;
import app.ui.listeners2.PromotionsDialogFragment;
import shared.common.AppPreferences;

/** Splash, settings and about, promotions and the ads, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {
    /**
     * Counts SelectionEvents received while this instance is registered on the EventBus. Each
     * value of -1 adds 1 and any other value adds 100, so one of each gives 101.
     */
    private int selections;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // A far-future promotions_seen_until keeps the promotions dialog from showing, except in
        // the test that sets it back to 0.
        AppPreferences.putLong("promotions_seen_until", Long.MAX_VALUE / 2);
    }

    @After
    public void tearDown() {
        // Cleanup of the activities each test opened is left to MainActivityTest.destroyAll.
        MainActivityTest.destroyAll();
    }

    @Subscribe
    public void onSelection(SelectionEvent event) {
        selections += event.value == -1 ? 1 : 100;
    }

    /**
     * Walks the view tree depth first and clicks the parent of every TextView whose text starts
     * with the prefix, since the row around the label takes the click. Several matches are all
     * clicked, and no match clicks nothing.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            ((View) root.getParent()).performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The main screen, then Settings from the drawer. */
    private static MainActivity settings() {
        MainActivity activity = main();
        activity.findViewById(R.id.drawer_settings).performClick();
        // idle(0) lets the navigation to settings run before the activity is returned.
        idle(0);
        return activity;
    }

    @Test
    public void splashLoadsTheUserAndShowsTheAdOverTheMainScreen() throws Exception {
        signIn("ann@example.com", "Ann");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The splash waits for both the user and the ads to load, and the 2 s idle then lets it
        // finish. It starts the ad activity first and the main screen second, which is the order
        // the two getNextStartedActivity calls read them in.
        waitFor(() -> splash.launchState.userLoaded && splash.launchState.adsLoaded);
        idle(2000);
        assertTrue(splash.isFinishing());
        Intent ad = shadowOf(splash).getNextStartedActivity();
        assertTrue(ad.getStringExtra("image").endsWith("/files/seed/square.png"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("Ann", ((User) next.getSerializableExtra("user")).name);

        // The interstitial is built from the same intent the splash sent, so its image and link
        // extras are the ones checked above.
        InterstitialAdActivity interstitial = Robolectric.buildActivity(InterstitialAdActivity.class, ad).setup().get();
        interstitial.findViewById(R.id.image).performClick();
        // Tapping the image opens the ad's link as the data of a new intent, and close finishes
        // the interstitial.
        assertEquals(ad.getStringExtra("link"), shadowOf(interstitial).getNextStartedActivity().getDataString());
        interstitial.findViewById(R.id.close).performClick();
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void settingsOpenTheSupportLinksAndDisableTheAccount() throws Exception {
        signIn("ann@example.com", "Ann");
        MainActivity activity = settings();
        View root = activity.findViewById(R.id.settings);
        // With a signed-in user the retry button is hidden. The guest test below depends on it
        // being there.
        assertEquals(View.GONE, activity.findViewById(R.id.retry).getVisibility());
        // Each row is matched by the start of its label and must start an intent whose data string
        // is a resource string or a fixed value.
        String[][] rows = {{"FAQ", activity.getString(R.string.support_faq)}, {"Email", "mailto:support@example.com"},
                {"Phone", "tel:+10000000000"}, {"Terms of use", activity.getString(R.string.link_terms_of_use)}};
        for (String[] row : rows) {
            click(root, row[0]);
            assertEquals(row[1], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        click(root, "Clip languages");
        Intent languages = shadowOf(activity).getNextStartedActivity();
        // LanguageActivity is built from the intent the row started. List position 1 is saved as
        // the "hi" code in the languages preference.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, languages).setup().get();
        ((ListView) language.findViewById(R.id.languages)).setItemChecked(1, true);
        language.findViewById(R.id.save).performClick();
        assertEquals("hi", AppPreferences.getString("languages"));

        click(root, "Disable account");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Disabling goes through the backend, so the test waits until the token preference is
        // cleared. Then it checks the toast and the restart that restartedData looks for.
        waitFor(() -> AppPreferences.getString("token") == null);
        assertEquals(activity.getString(R.string.message_account_disabled), ShadowToast.getTextOfLatestToast());
        restartedData(activity);
    }

    @Test
    public void disablingFailsWithAServerErrorAndLogoutRestartsAsGuest() {
        // With an unknown token the disable request fails with the server-error toast and the
        // token stays in place. Log out then clears it right away.
        AppPreferences.putString("token", "unknown");
        MainActivity activity = settings();
        View root = activity.findViewById(R.id.settings);
        click(root, "Disable account");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.error_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unknown", AppPreferences.getString("token"));
        click(root, "Log out");
        assertNull(AppPreferences.getString("token"));
        restartedData(activity);
        // A fresh settings screen as a guest, where retry also leads to the restart that
        // restartedData checks.
        MainActivity guest = settings();
        guest.findViewById(R.id.retry).performClick();
        restartedData(guest);
    }

    @Test
    public void changingTheAppLanguageRestartsAtAbout() {
        MainActivity activity = settings();
        click(activity.findViewById(R.id.settings), "App language");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without picking another language starts no activity, so choosing the same
        // selection again does nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity.findViewById(R.id.settings), "App language");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second language. Confirming saves it as app_locale and restarts
        // MainActivity on the about link, and the rebuilt activity uses that locale and opens the
        // about fragment.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("hi", AppPreferences.getString("app_locale"));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:8090/links/about", restart.getDataString());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("hi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(R.id.fragment_about, again.getNavController().getCurrentDestination().getId());
        // app_locale is put back to null at the end, so the test leaves no chosen locale behind.
        AppPreferences.putString("app_locale", null);
    }

    @Test
    public void promotionsShowOnceAndTheReviewPromptIsRemembered() {
        // Setting promotions_seen_until to 0 lets the dialog show, and showing it moves the value
        // forward. That forward value is what keeps the dialog away on the second launch below.
        AppPreferences.putLong("promotions_seen_until", 0);
        MainActivity activity = main();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PromotionsDialogFragment));
        assertTrue(AppPreferences.getLong("promotions_seen_until") > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Join the dance challenge", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The review button opens the store page and records review_prompted. A second later no
        // dialog fragment is left.
        dialog.findViewById(R.id.review).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertTrue(AppPreferences.getLong("review_prompted") > 0);
        idle(1000);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));

        // The second launch shows no dialog fragment, and the banner container fills with a single
        // view instead.
        MainActivity later = main();
        idle(1000);
        assertTrue(later.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
        waitFor(() -> ((ViewGroup) later.findViewById(R.id.banner)).getChildCount() == 1);
    }

    @Test
    public void nativeAdPagesMoveOnByThemselvesWhenThereIsNoAd() throws Exception {
        // The second advertisement on the first page of results is used for the second native
        // page. The first page gets none.
        Advertisement admob = api().getAdvertisements(1).execute().body().data.get(1);
        MainActivity activity = main();
        EventBus.getDefault().register(this);
        try {
            for (Bundle arguments : new Bundle[]{new Bundle(), new Bundle()}) {
                // selections is 0 only before any event arrives, so the first page gets a null
                // advertisement and the second gets admob.
                arguments.putParcelable("advertisement", selections == 0 ? null : admob);
                Fragment page = new NativeAdFragment();
                page.setArguments(arguments);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.banner, page).commitNow();
                int before = selections;
                idle(1000);
                // Both pages end on their error view. Within six more seconds each posts a
                // SelectionEvent that raises selections, and that event is how a page moves on by
                // itself.
                waitFor(() -> page.requireView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
                idle(6000);
                assertTrue(selections > before);
            }
        } finally {
            // Unregistering in finally takes this instance off the default EventBus even when an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
