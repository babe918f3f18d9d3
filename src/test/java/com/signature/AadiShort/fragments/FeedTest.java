/*
 * Runs the feed's features from MainActivity against the test backend: tabs and paging with ad
 * pages, languages, playback errors, clip actions, sharing, comments, guest limits and clip
 * editing. Each test starts the backend in setUp, seeds users and clips through api() after
 * signIn, then builds MainActivity with main() and waits for it to load; tearDown destroys it.
 * Fragments are found by walking the resumed children of the player container with shown(), and
 * page() waits for a clip page bound to its clip. Started activities, dialogs and popups are read
 * from Robolectric shadows, and the main looper is advanced by hand with idle().
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.activities.LanguageActivity;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.LoadState;
import app.ui.listeners2.ClipDetailFragment;
import app.ui.listeners2.NativeAdFragment;
import app.ui.listeners2.SearchHashtagsFragment;
import app.widget.MusicNotesDrawer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import shared.common.AppPreferences;

/** The feed's jobs from the main screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Every clip posted here carries these three bytes, so a shared or downloaded file can be
     * compared byte for byte.
     */
    static final byte[] VIDEO = {1, 2, 3};
    /**
     * Reassigned when a test restarts the activity, so tearDown destroys the latest one.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Set far ahead before any activity is built.
        AppPreferences.putLong("promotions_seen_until", Long.MAX_VALUE / 2);
    }

    @After
    public void tearDown() {
        // Every test calls main(), so the controller is set by now.
        controller.destroy();
    }

    static RequestBody text(String s) {
        // A null string passes a null part, so that optional field is left out.
        return s == null ? null : RequestBody.create(MediaType.parse("text/plain"), s);
    }

    static Clip clip(String description, String song, String... at) throws Exception {
        // at holds the place fields, as in the edit test's "Home", "10", "20"; with none given,
        // three nulls leave the clip without a place.
        String[] p = at.length > 0 ? at : new String[3];
        RequestBody video = RequestBody.create(MediaType.parse("video/mp4"), VIDEO);
        return api().createClip(MultipartBody.Part.createFormData("video", "a.mp4", video), null, null, text(song), text(description),
                text("en"), text("0"), text("1"), text("3"), text(p[0]), text(p[1]), text(p[2])).execute().body().data;
    }

    void main() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every test waits for the activity's view model to report LOADED before using any screen.
        waitFor(() -> activity.viewModel.state.getValue() == LoadState.LOADED);
    }

    static void idle(long ms) {
        // Advances the main looper clock by ms, running tasks that fall due; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The resumed fragment of a type (pages of pagers are resumed only while shown). */
    static <T extends Fragment> T shown(Fragment host, Class<T> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // A fragment that isn't resumed is skipped with its whole subtree, so hidden pager
            // pages and their children never match.
            T found = !f.isResumed() ? null : type.isInstance(f) ? type.cast(f) : shown(f, type);
            if (found != null) return found;
        }
        // null when nothing of that type is resumed.
        return null;
    }

    <T extends Fragment> T shown(Class<T> type) {
        // The search starts from the fragment in the player container.
        return shown(activity.getSupportFragmentManager().findFragmentById(R.id.player), type);
    }

    ClipDetailFragment page() {
        // The page must also be bound to its clip, which may arrive after the page is resumed.
        waitFor(() -> shown(ClipDetailFragment.class) != null && shown(ClipDetailFragment.class).clip != null);
        return shown(ClipDetailFragment.class);
    }

    static void stub(NavController nav, int id) {
        ((FragmentNavigator.Destination) nav.getGraph().findNode(id)).setClassName(Fragment.class.getName());
    }

    static void click(View root, int id) {
        // performClick returns false for a view with no click listener, so the assertion fails
        // there.
        assertTrue(root.findViewById(id).performClick());
        idle(0);
    }

    Intent nextStarted() {
        // Waits for a start the click may queue later, then takes it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    byte[] sharedFile(Intent intent) throws Exception {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads the shared file from the cache directory by the Uri's last path segment, so the
        // Uri must end with that file's name.
        return Files.readAllBytes(new File(activity.getCacheDir(), uri.getLastPathSegment()).toPath());
    }

    int at() {
        return activity.getNavController().getCurrentDestination().getId();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void feedHasTabsPullToRefreshAndAdPages() throws Exception {
        signIn("carol@example.com", "Carol");
        Clip carols = clip("carol", null);
        int[] ann = new int[5];
        signIn("ann@example.com", "Ann");
        // Stored newest first: i = 4, the last clip posted, lands in ann[0].
        for (int i = 0; i < 5; i++) ann[4 - i] = clip("ann " + i, null).id;
        signIn("bob@example.com", "Bob");
        // Follows the author of ann[0], so the Following tab has that user's clips.
        api().followUser(api().getClip(ann[0]).execute().body().data.user.id).execute();
        main();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Following", tabs.getTabAt(0).getText());
        // The first page shows ann[0], the newest clip.
        assertEquals(ann[0], page().clip.id);
        PlayerSliderFragment slider = shown(PlayerSliderFragment.class);
        ViewPager2 pager = slider.viewPager;
        waitFor(() -> pager.getAdapter().getItemCount() == 9);
        // A 600 px fake drag to the left moves the pager on one page, after which the second
        // newest clip shows.
        pager.beginFakeDrag();
        pager.fakeDragBy(-600);
        pager.endFakeDrag();
        idle(1000);
        assertEquals(ann[1], page().clip.id);
        // Jumping to item 5 resumes an ad page; after 6 s of looper time it has moved on by itself
        // to the oldest clip.
        pager.setCurrentItem(5, false);
        idle(100);
        assertNotNull(shown(NativeAdFragment.class));
        idle(6000);
        assertEquals(carols.id, page().clip.id);

        // A clip posted after the feed loaded can only appear through the refresh below.
        signIn("carol@example.com", "Carol");
        int newest = clip("new", null).id;
        signIn("bob@example.com", "Bob");
        pager.setCurrentItem(0, false);
        // Calls the refresh layout's private listener directly, as DiscoverScreens.pull does,
        // since setRefreshing alone would not.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(slider.getView().findViewById(R.id.refresh))).onRefresh();
        // One more item, the new clip, now at the top.
        waitFor(() -> pager.getAdapter().getItemCount() == 10);
        assertEquals(newest, page().clip.id);

        // Selecting the first tab resumes a separate PlayerSliderFragment, so the pager is looked
        // up again.
        tabs.getTabAt(0).select();
        idle(1000);
        PlayerSliderFragment following = shown(PlayerSliderFragment.class);
        waitFor(() -> following.viewPager.getAdapter().getItemCount() == 6);
        assertEquals(ann[0], page().clip.id);
    }

    @Test
    public void theStartShowsTheSeedClips() {
        // No clips are posted, so the first page shows the backend's seed clip.
        main();
        View page = page().getView();
        assertEquals("@ravi", ((TextView) page.findViewById(R.id.user)).getText().toString());
        assertEquals("Hello from the colour bars", ((TextView) page.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void forYouListsOnlyTheChosenClipLanguages() {
        main();
        // Pass one checks list item 1 and expects only "hi" clips; pass two unchecks it and
        // expects "en" and "hi", in that order.
        for (String languages : new String[]{"[hi]", "[en, hi]"}) {
            LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
            ((ListView) language.findViewById(R.id.languages)).setItemChecked(1, languages.equals("[hi]"));
            language.findViewById(R.id.save).performClick();
            // Saving queues a restart of the main activity; the old one is destroyed and a new one
            // built from that intent, so the setting applies on load.
            Intent restart = shadowOf(activity).getNextStartedActivity();
            controller.destroy();
            controller = Robolectric.buildActivity(MainActivity.class, restart).setup();
            activity = controller.get();
            waitFor(() -> activity.viewModel.state.getValue() == LoadState.LOADED);
            PlayerSliderFragment forYou = shown(PlayerSliderFragment.class);
            waitFor(() -> forYou.viewModel.state.getValue() == LoadState.LOADED);
            List<String> shown = new ArrayList<>();
            // List.toString gives the "[hi]" form compared below.
            for (Clip clip : forYou.viewModel.clips.getValue()) shown.add(clip.language);
            assertEquals(languages, shown.toString());
        }
    }

    @Test
    public void playbackErrorReloadsAndPlayingSpinsTheDiscWithNotes() throws Exception {
        signIn("ann@example.com", "Ann");
        // These three bytes don't decode as video, so the player reports an error.
        clip("not a video", null);
        main();
        ClipDetailFragment page = page();
        View error = page.getView().findViewById(R.id.player_error);
        // Each poll advances the looper 100 ms so the player's error can surface.
        waitFor(() -> { idle(100); return error.getVisibility() == View.VISIBLE; });
        // Tapping the error hides it and prepares the clip again, so the player buffers until the
        // same error returns.
        click(page.getView(), R.id.player_error);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(com.google.android.exoplayer2.Player.STATE_BUFFERING, page.player.getPlaybackState());
        waitFor(() -> { idle(100); return error.getVisibility() == View.VISIBLE; });

        // Called directly as the player would; the disc spins and the notes start from the middle
        // of the notes surface.
        page.onIsPlayingChanged(true);
        idle(0);
        assertTrue(page.discView.getAnimation().hasStarted());
        assertEquals(MusicNotesDrawer.State.SHOW, page.musicNotes.state);
        assertEquals(page.notesSurface.getWidth() / 2, page.musicNotes.originX);
        // Stopping hides the notes and clears the disc's animation.
        page.onIsPlayingChanged(false);
        assertEquals(MusicNotesDrawer.State.HIDE, page.musicNotes.state);
        assertNull(page.discView.getAnimation());
    }

    @Test
    public void clipActionsLikeSaveFollowSongTagsReportAndDelete() throws Exception {
        signIn("carol@example.com", "Carol");
        // carol's id is kept to check where the mention on anns leads.
        int carol = api().getProfile().execute().body().data.id;
        signIn("ann@example.com", "Ann");
        // The description holds one hashtag and one mention, shown as children 0 and 1 of the
        // hashtags row; song "2" is checked after tapping the song.
        Clip anns = clip("Dance #fun with @carol", "2");
        signIn("bob@example.com", "Bob");
        // The signed-in user's own clip is the page left after going back, and is deleted at the
        // end.
        Clip own = clip("mine", null);
        main();
        NavController nav = activity.getNavController();
        // Opens anns on top of the feed.
        activity.openClip(anns.id, null);
        idle(0);
        ClipDetailFragment page = page();
        View view = page.getView();
        // Each action updates the page's clip once the server answers, so each is waited for;
        // following also hides the follow button.
        click(view, R.id.like);
        waitFor(() -> page.clip.liked);
        click(view, R.id.save);
        waitFor(() -> page.clip.saved);
        click(view, R.id.follow);
        waitFor(() -> page.clip.user.followed());
        assertEquals(View.GONE, view.findViewById(R.id.follow).getVisibility());

        click(view, R.id.report);
        // Report starts its screen with the clip id as subject_id.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.signature.AadiShort.activities.ReportActivity", report.getComponent().getClassName());
        assertEquals(anns.id, report.getIntExtra("subject_id", 0));

        // stub keeps navigation on a plain Fragment, so only the arguments passed are checked.
        stub(nav, R.id.fragment_clip_grid);
        click(view, R.id.song);
        assertEquals(2, nav.getCurrentBackStackEntry().getArguments().getBundle("params").getInt("song"));
        nav.popBackStack();
        stub(nav, R.id.fragment_search);
        // The hashtag puts "#fun" into the activity-scoped shared view model's search query.
        assertTrue(((LinearLayout) page().getView().findViewById(R.id.hashtags)).getChildAt(0).performClick());
        assertEquals("#fun", new ViewModelProvider(activity).get(MainActivity.SharedViewModel.class).searchQuery.getValue());
        nav.popBackStack();
        stub(nav, R.id.fragment_profile);
        // The mention opens the profile of the mentioned user by id.
        assertTrue(((LinearLayout) page().getView().findViewById(R.id.hashtags)).getChildAt(1).performClick());
        waitFor(() -> at() == R.id.fragment_profile);
        assertEquals(carol, nav.getCurrentBackStackEntry().getArguments().getInt("user"));

        // Two pops return from the profile and from anns to the feed, where the own clip shows.
        nav.popBackStack();
        nav.popBackStack();
        assertEquals(own.id, page().clip.id);
        click(page().getView(), R.id.delete);
        confirm();
        // Confirming the delete finishes the activity, and the server then answers 404 for the
        // clip.
        waitFor(() -> activity.isFinishing());
        assertEquals(404, api().getClip(own.id).execute().code());
    }

    @Test
    public void aClipsHashtagShowsInTheSearchBoxWithItsHashtagResults() throws Exception {
        signIn("ann@example.com", "Ann");
        clip("Dance #fun", null);
        main();
        // Tapping the hashtag opens search with it as the query, and the hashtag results list one
        // entry.
        assertTrue(((LinearLayout) page().getView().findViewById(R.id.hashtags)).getChildAt(0).performClick());
        idle(100);
        assertEquals("#fun", ((EditText) shown(SearchFragment.class).getView().findViewById(R.id.query)).getText().toString());
        RecyclerView tags = shown(SearchHashtagsFragment.class).getView().findViewById(R.id.hashtags);
        waitFor(() -> tags.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theBannerLeavesTheClipsLinesInView() throws Exception {
        signIn("ann@example.com", "Ann");
        clip("Dance #fun", null);
        main();
        View banner = activity.findViewById(R.id.banner);
        View page = page().getView();
        // Polls with 100 ms idles until the banner has been laid out, then idles once more so the
        // page settles.
        waitFor(() -> { idle(100); return banner.getHeight() > 0; });
        idle(100);
        int[] at = new int[2];
        // In window coordinates, each line's bottom edge must sit at or above the banner's top.
        banner.getLocationInWindow(at);
        for (int id : new int[]{R.id.description, R.id.hashtags, R.id.song}) {
            int[] line = new int[2];
            page.findViewById(id).getLocationInWindow(line);
            assertTrue(line[1] + page.findViewById(id).getHeight() <= at[1]);
        }
    }

    @Test
    public void shareSheetSendsTheLinkToEachAppAndTheVideoWhereAFileIsNeeded() throws Exception {
        signIn("ann@example.com", "Ann");
        Clip clip = clip("share me", null);
        main();
        View page = page().getView();
        View sheet = activity.findViewById(R.id.sharing_sheet);
        // apps and packages pair by index; null marks the generic option, which wraps its intent
        // in a chooser.
        int[] apps = {R.id.facebook, R.id.twitter, R.id.whatsapp, R.id.other};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.whatsapp", null};
        for (int i = 0; i < apps.length; i++) {
            click(page, R.id.share);
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
            click(sheet, apps[i]);
            Intent sent = nextStarted();
            // For the chooser, the inner intent carries the package and the text.
            if (packages[i] == null) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], sent.getPackage());
            // Every app gets the clip's link, built from the server_url string, "clips/" and the
            // id.
            assertEquals(activity.getString(R.string.server_url) + "clips/" + clip.id, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        click(page, R.id.share);
        // This option must receive the video file rather than a link, and its bytes must be the
        // three posted.
        click(sheet, R.id.instagram);
        Intent video = nextStarted();
        assertEquals("com.instagram.android", video.getPackage());
        assertArrayEquals(VIDEO, sharedFile(video));

        // Download goes through the clip sheet and ends in a chooser whose inner intent shares the
        // same bytes.
        click(page, R.id.download);
        click(activity.findViewById(R.id.clip_sheet), R.id.download);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertArrayEquals(VIDEO, sharedFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }

    CommentsFragment openComments() {
        // Comments opens a new destination, and its fragment is returned.
        click(page().getView(), R.id.comments);
        assertEquals(R.id.fragment_comments, at());
        return shown(CommentsFragment.class);
    }

    static View row(CommentsFragment fragment, int position) {
        // Idles so the list binds rows before one is fetched by position.
        idle(100);
        return ((RecyclerView) fragment.getView().findViewById(R.id.comments)).findViewHolderForAdapterPosition(position).itemView;
    }

    static PopupWindow popup() {
        // Popups are tracked on the application's shadow; this returns the latest shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void commentsPagePostReplyCompleteDeleteEmojiAndBack() throws Exception {
        signIn("ann@example.com", "Ann");
        Clip clip = clip("Hello", null);
        // Sixteen comments by the clip's author, posted before the viewer changes.
        for (int i = 0; i < 16; i++) api().postComment(clip.id, "c" + i).execute();
        signIn("bob@example.com", "Bob");
        main();
        CommentsFragment comments = openComments();
        View view = comments.getView();
        waitFor(() -> comments.adapter.getItemCount() == 16);
        EditText input = view.findViewById(R.id.input);
        // Send with an empty box posts nothing: the count reaches 17 only after the real text.
        click(view, R.id.send);
        input.setText("Nice one");
        click(view, R.id.send);
        // The box clears right away on send.
        assertEquals("", input.getText().toString());
        waitFor(() -> comments.adapter.getItemCount() == 17);
        // The new comment heads the list.
        assertEquals("Nice one", comments.adapter.getCurrentList().get(0).text);

        // Row 1 is one of the author's comments, since row 0 is the new one; reply inserts that
        // author's mention and a space and leaves the cursor at 5, the end of that text.
        click(row(comments, 1), R.id.reply);
        assertEquals("@ann ", input.getText().toString());
        assertEquals(5, input.getSelectionEnd());
        // Typing a partial mention opens a suggestion popup; picking its first entry completes the
        // mention with a trailing space.
        input.append("and @an");
        waitFor(() -> popup() != null && ((RecyclerView) popup().getContentView()).getChildCount() > 0);
        ((RecyclerView) popup().getContentView()).getChildAt(0).performClick();
        assertEquals("@ann and @ann ", input.getText().toString());

        // Row 0, the viewer's own comment, is deleted after confirming, back to 16.
        click(row(comments, 0), R.id.delete);
        confirm();
        waitFor(() -> comments.adapter.getItemCount() == 16);

        MaterialButton emoji = view.findViewById(R.id.emoji);
        click(view, R.id.emoji);
        // The keyboard's answer is delivered by hand with RESULT_UNCHANGED_SHOWN, after which the
        // emoji popup shows and the button switches to the keyboard icon.
        comments.emojiPopup.onReceiveResult(InputMethodManager.RESULT_UNCHANGED_SHOWN, null);
        idle(1000);
        assertTrue(comments.emojiPopup.isShowing());
        assertEquals(R.drawable.ic_baseline_keyboard_24, shadowOf(emoji.getIcon()).getCreatedFromResId());
        // A second tap closes the popup and restores the emoji icon.
        click(view, R.id.emoji);
        assertFalse(comments.emojiPopup.isShowing());
        assertEquals(R.drawable.ic_outline_emoji_emotions_24, shadowOf(emoji.getIcon()).getCreatedFromResId());

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Clicking every toolbar child includes its navigation button, which returns to the player
        // tabs.
        for (int i = 0; i < toolbar.getChildCount(); i++) toolbar.getChildAt(i).performClick();
        idle(0);
        assertEquals(R.id.fragment_player_tabs, at());
    }

    @Test
    public void tappingACommentShowsItAmongItsClipsComments() throws Exception {
        signIn("ann@example.com", "Ann");
        Clip clip = clip("Hello", null);
        // Fifteen comments, the oldest being c0.
        for (int i = 0; i < 15; i++) api().postComment(clip.id, "c" + i).execute();
        main();
        CommentsFragment comments = openComments();
        waitFor(() -> comments.adapter.getItemCount() == 15);
        ((RecyclerView) comments.getView().findViewById(R.id.comments)).scrollToPosition(14);
        // Row 14 is scrolled into view first so its holder exists; tapping it opens another
        // CommentsFragment.
        row(comments, 14).performClick();
        idle(0);
        CommentsFragment detail = shown(CommentsFragment.class);
        assertNotSame(comments, detail);
        waitFor(() -> detail.adapter.getItemCount() == 15);
        // The detail list holds the same 15, and c0 is last, so the newest come first.
        assertEquals("c0", ((android.widget.TextView) row(detail, 14).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void guestsAreSentToLoginAndKeepTheirText() throws Exception {
        signIn("ann@example.com", "Ann");
        Clip clip = clip("Hello", null);
        api().postComment(clip.id, "hi").execute();
        // Clearing the token makes the viewer a guest before the activity loads.
        AppPreferences.putString("token", null);
        main();
        // Report from a guest expands the login sheet instead.
        click(page().getView(), R.id.report);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.login_sheet)).getState());
        CommentsFragment comments = openComments();
        // Guests can still read comments.
        waitFor(() -> comments.adapter.getItemCount() == 1);
        EditText input = comments.getView().findViewById(R.id.input);
        input.setText("Me too");
        // Send and reply both refuse with the login toast, the typed text stays, and the server
        // still has one comment.
        click(comments.getView(), R.id.send);
        click(row(comments, 0), R.id.reply);
        assertEquals(activity.getString(R.string.login_required_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Me too", input.getText().toString());
        assertEquals(1, api().getClip(clip.id).execute().body().data.commentsCount);
    }

    @Test
    public void editClipSavesTheFormAndShowsServerErrorsOnTheirFields() throws Exception {
        signIn("ann@example.com", "Ann");
        // The clip starts with a place, so the edit form loads one.
        Clip clip = clip("old words", null, "Home", "10", "20");
        main();
        click(page().getView(), R.id.edit);
        View view = shown(EditClipFragment.class).getView();
        TextInputLayout description = view.findViewById(R.id.description);
        TextInputLayout location = view.findViewById(R.id.location);
        waitFor(() -> "Home".equals(location.getEditText().getText().toString()));
        // A 301-character description and a 101-character place name are both refused by the
        // server, each error shown on its own field.
        description.getEditText().setText(new String(new char[301]).replace('\0', 'x'));
        location.getEditText().performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("places_place_name", new String(new char[101]).replace('\0', 'p')));
        click(view, R.id.save);
        waitFor(() -> description.getError() != null && location.getError() != null);
        // The location's end icon clears the field, so saving again drops that error.
        click(location, com.google.android.material.R.id.text_input_end_icon);
        click(view, R.id.save);
        // Saving clears every error before the reply comes, so wait for the reply's errors.
        waitFor(() -> location.getError() == null && description.getError() != null);

        // Valid text, language item 1, both switches flipped and the place left cleared: the saved
        // clip gets language "hi", private on, comments off and no place.
        description.getEditText().setText("new words");
        ((Spinner) view.findViewById(R.id.language)).setSelection(1);
        view.findViewById(R.id.private_switch).performClick();
        view.findViewById(R.id.comments_switch).performClick();
        click(view, R.id.save);
        // A successful save returns to the player tabs.
        waitFor(() -> at() == R.id.fragment_player_tabs);
        Clip saved = api().getClip(clip.id).execute().body().data;
        assertEquals("new words", saved.description);
        assertEquals("hi", saved.language);
        assertTrue(saved._private);
        assertFalse(saved.comments);
        assertNull(saved.location);
        assertNull(saved.latitude);

        click(page().getView(), R.id.edit);
        View edit = shown(EditClipFragment.class).getView();
        ((TextInputLayout) edit.findViewById(R.id.location)).getEditText().performClick();
        // Tapping location starts the places autocomplete; its result sets the place saved next.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutocompleteActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("places_place_name", "Paris"));
        click(edit, R.id.save);
        waitFor(() -> at() == R.id.fragment_player_tabs);
        assertEquals("Paris", api().getClip(clip.id).execute().body().data.location);
    }
}
