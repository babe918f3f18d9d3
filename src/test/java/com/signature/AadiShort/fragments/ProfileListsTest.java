/*
 * Tests the lists opened from a profile: the following and followers lists, the verification
 * request and the drafts list. Each test signs in through user(), opens the own profile with
 * profile(0), taps a counter or button and waits for the child screen's LoadState. Rows are
 * reached through firstRow, which forces a layout so the RecyclerView has child views. The drafts
 * test writes to the local database on a separate thread, then triggers a reload through
 * onActivityResult.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.signature.AadiShort.data.entities.Draft;
import com.signature.AadiShort.data.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.common.LoadState;
import app.ui.listeners2.DraftsFragment;

@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest extends ProfileScreens {

    /**
     * A RecyclerView has no child views until it is measured and laid out, so this lays it out at
     * 1000x2000 before returning the first visible row.
     */
    private static View firstRow(View view, int list) {
        RecyclerView recycler = view.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler.getChildAt(0);
    }

    /**
     * Taps the given counter on the current profile and returns the opened list once its view
     * model reports LOADED.
     */
    private FollowersFragment users(int counter) {
        click(((ProfileFragment) current()).requireView(), counter);
        FollowersFragment list = current();
        waitFor(() -> list.viewModel.state.getValue() == LoadState.LOADED);
        return list;
    }

    @Test
    public void anEmptyFollowingThenFollowersFollowBackAndOpenAProfile() throws Exception {
        // Bob follows Alice and Alice signs back in, so her following list is empty and her
        // followers list holds only Bob.
        User alice = user("Alice");
        User bob = user("Bob");
        api().followUser(alice.id).execute();
        user("Alice");
        main();
        profile(0);
        FollowersFragment following = users(R.id.followed_count);
        // The following list is told apart by its "following" argument and must show its empty
        // view.
        assertTrue(following.requireArguments().getBoolean("following") && shown(following.requireView(), R.id.empty));

        activity.getNavController().popBackStack();
        View followers = users(R.id.followers_count).requireView();
        View row = firstRow(followers, R.id.users);
        assertEquals("@bob", text(row, R.id.username));
        assertFalse(shown(followers, R.id.empty));
        // Following Bob back from the row hides that row's follow button at once.
        click(row, R.id.follow);
        assertFalse(shown(row, R.id.follow));
        row.performClick();
        ProfileFragment profile = current();
        assertEquals(bob.id, profile.requireArguments().getInt("user"));
        // Bob's profile must come to report that Alice follows him.
        waitFor(() -> profile.viewModel.user.getValue() != null && profile.viewModel.user.getValue().followed());
        // Two pops leave Bob's profile and the followers list. Alice's own profile then shows that
        // she follows one user.
        activity.getNavController().popBackStack();
        activity.getNavController().popBackStack();
        View own = ((ProfileFragment) current()).requireView();
        waitFor(() -> "1".equals(text(own, R.id.followed)));
    }

    @Test
    public void verificationNeedsADocumentThenSendsIt() throws Exception {
        user("Alice");
        main();
        click(profile(0).requireView(), R.id.verification);
        RequestVerificationFragment fragment = current();
        // Submitting before choosing a file only shows a toast and stays on the screen.
        click(fragment.requireView(), R.id.submit);
        assertEquals(activity.getString(R.string.error_choose_file), ShadowToast.getTextOfLatestToast());
        click(fragment.requireView(), R.id.choose);
        // The picker intent is answered by hand with a file URI. The written file starts with a
        // PDF header, and its name must appear as the chosen document.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File id = new File(activity.getCacheDir(), "passport.pdf");
        Files.write(id.toPath(), "%PDF-1.4".getBytes());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(id)));
        assertEquals("passport.pdf", text(fragment.requireView(), R.id.document));
        click(fragment.requireView(), R.id.submit);
        waitFor(() -> activity.getString(R.string.verification_requested).equals(ShadowToast.getTextOfLatestToast()));
        // A successful request returns to the profile screen.
        assertEquals(R.id.fragment_profile, activity.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void draftsListEmptyThenListedOpenedInTheUploaderAndEmptyAgain() throws Exception {
        user("Alice");
        main();
        click(profile(0).requireView(), R.id.drafts);
        DraftsFragment fragment = current();
        waitFor(() -> fragment.viewModel.state.getValue() == LoadState.LOADED);
        assertTrue(shown(fragment.requireView(), R.id.empty));
        // Two drafts are inserted off the main thread, and the join makes sure both rows exist
        // before the list reloads.
        Thread insert = new Thread(() -> {
            for (String description : new String[]{"first", "second"}) {
                Draft draft = new Draft();
                draft.description = description;
                MainApplication.container.get(ClientDatabase.class).draftDao().insertDrafts(draft);
            }
        });
        insert.start();
        insert.join();
        // A result with code 60614, even a cancelled one, makes the fragment reload, as the wait
        // for two rows and a hidden empty view shows.
        fragment.onActivityResult(60614, Activity.RESULT_CANCELED, null);
        waitFor(() -> ((RecyclerView) fragment.requireView().findViewById(R.id.drafts)).getAdapter().getItemCount() == 2 && !shown(fragment.requireView(), R.id.empty));
        View row = firstRow(fragment.requireView(), R.id.drafts);
        // Drafts are listed newest first, so "second", inserted last, is the first row.
        assertEquals("second", text(row, R.id.description));
        row.performClick();
        Intent upload = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("second", ((Draft) upload.getSerializableExtra("draft")).description);
        // The uploader is started for a result with the draft as an extra and without
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(0, upload.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Thread delete = new Thread(() -> MainApplication.container.get(ClientDatabase.class).draftDao().deleteAll());
        delete.start();
        delete.join();
        // After every draft is deleted, an OK result reloads the list into the empty state.
        fragment.onActivityResult(60614, Activity.RESULT_OK, null);
        waitFor(() -> fragment.viewModel.drafts.getValue().isEmpty());
        assertTrue(shown(fragment.requireView(), R.id.empty));
    }
}
