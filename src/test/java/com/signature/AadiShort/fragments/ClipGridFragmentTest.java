/*
 * Tests ClipGridFragment as MainActivity shows it for a song or for a hashtag, through the helpers
 * of DiscoverScreens. The song grid must list only the clip that has that song, fill its header
 * from the song, open details, and send the song to the recorder, or ask a guest to log in first.
 * The hashtag grid starts empty, offers recording, and picks up a clip added later when pulled to
 * refresh.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.LoadState;
import shared.common.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ClipGridFragmentTest extends DiscoverScreens {
    /**
     * Compared by name with the component of the intent the grid starts.
     */
    static final String RECORDER = "com.signature.AadiShort.activities.RecorderActivity";

    /**
     * Opens a grid with title and params through the activity and returns its view once the view
     * model reports LOADED.
     */
    View grid(String title, Bundle params) {
        activity.showClips(title, params);
        ClipGridFragment fragment = current();
        waitFor(() -> fragment.viewModel.state.getValue() == LoadState.LOADED);
        return fragment.requireView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void songGridOpensAClipAndItsHeaderUsesTheSoundOrOpensDetails() throws Exception {
        String token = signIn("ann@example.com", "Ann");
        // Of the two clips only the first has song 1, so the song grid must hold exactly one.
        int withSong = clip("la", "1");
        clip("no song", null);
        main();
        Bundle params = new Bundle();
        params.putInt("song", 1);
        View view = grid("Bright Morning", params);
        waitFor(() -> shown(view.findViewById(R.id.song)));
        assertEquals("Bright Morning", text(view, R.id.song_title));
        assertEquals("Test Tones | The Sine Trio", text(view, R.id.song_subtitle));
        RecyclerView clips = view.findViewById(R.id.clips);
        assertEquals(1, clips.getAdapter().getItemCount());

        // Details fires ACTION_VIEW with the song's text as its data.
        click(view.findViewById(R.id.details));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        assertEquals("A one-second A4 tone.", details.getDataString());

        // With no token the user counts as a guest, so Use only expands the login sheet; the token
        // is restored before trying again.
        AppPreferences.putString("token", null);
        click(view.findViewById(R.id.use));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.login_sheet)).getState());
        AppPreferences.putString("token", token);
        click(view.findViewById(R.id.use));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        assertEquals(RECORDER, recorder.getComponent().getClassName());
        // The recorder gets the song's audio as a Uri extra whose text ends in the backend's path
        // for song 1.
        assertTrue(recorder.getParcelableExtra("audio").toString().endsWith("/songs/1.wav"));
        RecorderActivity recording = Robolectric.buildActivity(RecorderActivity.class, recorder).setup().get();
        // openRecordedVideo is called directly, so the HUD field is filled first; the screen it
        // starts must carry song id 1 taken from the recorder's intent.
        recording.progressHud = new KProgressHUD(recording);
        recording.openRecordedVideo("clip.mp4");
        assertEquals(1, shadowOf(recording).getNextStartedActivity().getIntExtra("song_id", 0));

        // A grid row opens the player slider with that clip and the same params, so the player
        // pages through the same song's clips.
        click(row(clips, 0));
        assertEquals(R.id.fragment_player_slider, nav.getCurrentDestination().getId());
        assertEquals(withSong, args().getInt("clip"));
        assertEquals(1, args().getBundle("params").getInt("song"));
    }

    @Test
    public void emptyGridStartsRecordingAndRefreshShowsNewClips() throws Exception {
        signIn("ann@example.com", "Ann");
        main();
        Bundle params = new Bundle();
        params.putStringArrayList("hashtags", new ArrayList<>(Arrays.asList("fresh")));
        View view = grid("#fresh", params);
        // No song in params hides the header, and with no clips the empty view shows.
        assertFalse(shown(view.findViewById(R.id.song)));
        assertTrue(shown(view.findViewById(R.id.empty)));
        click(view.findViewById(R.id.record));
        assertEquals(RECORDER, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Created after the grid loaded, so only the refresh started by pull can show it; the wait
        // also needs the spinner stopped and the empty view gone.
        clip("new #fresh", null);
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        pull(swipe);
        RecyclerView clips = view.findViewById(R.id.clips);
        waitFor(() -> clips.getAdapter().getItemCount() == 1 && !shown(view.findViewById(R.id.empty)) && !swipe.isRefreshing());
    }
}
