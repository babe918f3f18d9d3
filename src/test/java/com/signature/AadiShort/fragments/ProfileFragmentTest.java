/*
 * Tests the profile screen from the main activity against the stub backend. It covers the
 * own-profile header, the bio links, the QR code, refresh, the drawer, sharing and the photo view.
 * It also covers opening clip grids, follow and message both signed out and signed in, and block,
 * unblock and reporting. Users are switched by signing in again through user(). Backend calls
 * through api() set up and verify data, and the inherited click helper idles the main looper, so
 * each assertion sees the finished UI work.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.ReportActivity;
import com.signature.AadiShort.data.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.ui.listeners.LinkSpan;
import shared.common.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends ProfileScreens {

    @Test
    public void ownProfileShowsHeaderAndQrAndOpensDrawerPhotoAndSharing() throws Exception {
        // Alice's profile is set first. Bob then signs in and follows her, and Alice signs back
        // in, so her own profile shows one follower.
        User alice = user("Alice");
        setProfile(true, "See example.com/me", "Pune", "https://facebook.com/a");
        user("Bob");
        api().followUser(alice.id).execute();
        user("Alice");
        main();
        activity.findViewById(R.id.profile_button).performClick();
        ProfileFragment fragment = current();
        waitFor(() -> fragment.viewModel.user.getValue() != null);
        View view = fragment.requireView();
        // The username, follower count and location are joined into one string, expected as
        // "@alice 1 Pune".
        assertEquals("@alice 1 Pune", text(view, R.id.username) + " " + text(view, R.id.followers) + " " + text(view, R.id.location));
        Spanned bio = (Spanned) ((TextView) view.findViewById(R.id.bio)).getText();
        assertEquals("http://example.com/me", bio.getSpans(0, bio.length(), LinkSpan.class)[0].url);
        assertEquals("Facebook", ((LinearLayout) view.findViewById(R.id.links)).getChildAt(0).getContentDescription());
        // On the user's own profile the verified badge and the menu are hidden and the own actions
        // are shown.
        assertFalse(shown(view, R.id.verified) || shown(view, R.id.menu) || !shown(view, R.id.own_actions));
        // The QR drawable's pixels are copied into an int array and decoded with ZXing. The
        // PURE_BARCODE hint tells the reader that the image holds only the code. The decoded link
        // must be server_url + "users/" + id.
        Bitmap qr = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals(activity.getString(R.string.server_url) + "users/" + alice.id, link);

        // The bio changes on the backend only, without a photo, so the new text can come only from
        // the refresh click re-fetching the profile.
        setProfile(false, "Changed", "Pune", "https://facebook.com/a");
        click(view, R.id.refresh);
        waitFor(() -> "Changed".equals(text(view, R.id.bio)));

        click(view, R.id.drawer_button);
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // Advances the main looper in ten 100 ms steps, one second in all. The for update calls
        // computeScroll after each step so the drawer animation settles before the open check.
        for (int i = 0; i < 10; i++, drawer.computeScroll()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        click(view, R.id.share);
        View sheet = activity.findViewById(R.id.sharing_sheet);
        assertEquals("Share profile", text(sheet, R.id.header_title));
        click(sheet, R.id.whatsapp);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        // Sharing to WhatsApp must target package com.whatsapp and send the same link that the QR
        // code holds.
        assertEquals("com.whatsapp " + link, shared.getPackage() + " " + shared.getStringExtra(Intent.EXTRA_TEXT));

        click(view, R.id.photo);
        assertEquals("@alice", text(((ViewPhotoFragment) current()).requireView(), R.id.title));
    }

    @Test
    public void ownAndAnotherProfileOpenTheirClipsAndATapPlaysOne() throws Exception {
        User bob = user("Bob");
        // Each clip is created while its owner is signed in, so bobs and alices hold the ids of
        // their own clips.
        int bobs = DiscoverScreens.clip("by bob", null);
        user("Alice");
        int alices = DiscoverScreens.clip("by alice", null);
        main();
        ((FragmentNavigator.Destination) activity.getNavController().getGraph().findNode(R.id.fragment_player_slider)).setClassName(AboutFragment.class.getName());
        // The user id 0 opens the signed-in user's own profile, which the expected Alice clip
        // confirms; the second pair opens Bob's profile. The player destination was given a plain
        // fragment class, so the tap can be checked only through the back-stack arguments.
        for (int[] owner : new int[][]{{0, alices}, {bob.id, bobs}}) {
            click(profile(owner[0]).requireView(), R.id.clips_count);
            RecyclerView clips = ((ClipGridFragment) current()).requireView().findViewById(R.id.clips);
            waitFor(() -> clips.getAdapter().getItemCount() == 1);
            DiscoverScreens.row(clips, 0).performClick();
            assertEquals(owner[1], activity.getNavController().getBackStackEntry(R.id.fragment_player_slider).getArguments().getInt("clip"));
        }
    }

    @Test
    public void followAndMessageNeedALoginThenFollowUnfollowAndMessage() throws Exception {
        User bob = user("Bob");
        // Clearing the token signs the app out, so follow must answer with the login toast and
        // message must expand the login sheet.
        AppPreferences.putString("token", null);
        main();
        View view = profile(bob.id).requireView();
        click(view, R.id.follow);
        assertEquals(activity.getString(R.string.login_required_message), ShadowToast.getTextOfLatestToast());
        click(view, R.id.message);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.login_sheet)).getState());

        // The signed-out activity is torn down so main() can start again with Alice signed in.
        controller.destroy();
        user("Alice");
        main();
        View page = profile(bob.id).requireView();
        click(page, R.id.follow);
        // Following flips the button to "Unfollow" and raises Bob's follower count to 1; the
        // second click must undo both.
        waitFor(() -> "Unfollow 1".equals(text(page, R.id.follow) + " " + text(page, R.id.followers)));
        click(page, R.id.follow);
        waitFor(() -> "Follow 0".equals(text(page, R.id.follow) + " " + text(page, R.id.followers)));

        ((FragmentNavigator.Destination) activity.getNavController().getGraph().findNode(R.id.fragment_messages)).setClassName(AboutFragment.class.getName());
        // The messages destination now uses a plain fragment class, so the click is verified only
        // by the "user" argument that is passed to it.
        click(page, R.id.message);
        assertEquals(bob.id, activity.getNavController().getBackStackEntry(R.id.fragment_messages).getArguments().getInt("user"));
    }

    @Test
    public void blockUnblockThenReportWithErrorsOnTheirFields() throws Exception {
        User bob = user("Bob");
        user("Alice");
        main();
        View view = profile(bob.id).requireView();
        click(view, R.id.menu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 blocks the user, which reveals the unblock button. After unblocking, the
        // backend must report blocking as false.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        waitFor(() -> shown(view, R.id.unblock));
        click(view, R.id.unblock);
        waitFor(() -> !shown(view, R.id.unblock));
        assertFalse(api().getUser(bob.id).execute().body().data.blocking);

        click(view, R.id.menu);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 0 starts the report screen. Robolectric only records the intent, so the
        // activity is built from it by hand.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Report user", text(report.getWindow().getDecorView(), R.id.title));
        TextInputLayout message = report.findViewById(R.id.message);
        // A 501-character message is submitted with no reason chosen; both the message field and
        // the reason must show errors.
        message.getEditText().setText(new String(new char[501]).replace('\0', 'x'));
        report.findViewById(R.id.submit).performClick();
        waitFor(() -> message.getError() != null);
        assertTrue(text(report.getWindow().getDecorView(), R.id.reason_error).startsWith("The reason is required"));
        ((RadioGroup) report.findViewById(R.id.reasons)).getChildAt(0).performClick();
        message.getEditText().setText("Spam links");
        report.findViewById(R.id.submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("Thank you for the report.", ShadowToast.getTextOfLatestToast());
        // The intent extras and the chosen reason are joined as "user <id> Spam" to check what the
        // report was about.
        assertEquals("user " + bob.id + " Spam", report.getIntent().getStringExtra("subject_type") + " "
                + report.getIntent().getIntExtra("subject_id", 0) + " " + report.reportData.reason);
    }
}
