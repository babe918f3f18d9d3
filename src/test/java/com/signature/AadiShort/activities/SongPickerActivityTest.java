/*
 * Exercises SongPickerActivity against TestBackend: searching, section filtering, pull-to-refresh,
 * and picking a song that is downloaded only once into the app's files. It also covers picking a
 * file from the device and closing. launch builds a new activity and returns its song list.
 * showing waits until a list's adapter reports the expected count, then gives the main looper 100
 * ms so rows are laid out before any clicks.
 */
package com.signature.AadiShort.activities;

import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.models.Song;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongPickerActivityTest {

    private SongPickerActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private RecyclerView launch() {
        activity = Robolectric.buildActivity(SongPickerActivity.class).setup().get();
        return activity.findViewById(R.id.songs);
    }

    private static void showing(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void searchesFiltersRefreshesAndDownloadsOnce() {
        RecyclerView songs = launch();
        // With no filter three songs show. The query "quiet" narrows them to one, and clearing the
        // query brings all three back.
        showing(songs, 3);
        EditText search = activity.findViewById(R.id.search);
        search.setText("quiet");
        showing(songs, 1);
        search.setText("");
        showing(songs, 3);
        RecyclerView sections = activity.findViewById(R.id.sections);
        showing(sections, 2);
        // Clicking the first of the two sections limits the songs to two.
        sections.getChildAt(0).performClick();
        showing(songs, 2);

        // The current data source is kept so the wait below can tell when the refresh has swapped
        // in a new one. The refresh listener is called directly through its private mListener
        // field instead of by a swipe.
        Object source = activity.viewModel.dataSourceFactory.sourceLiveData.getValue();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.findViewById(R.id.refresh), "mListener")).onRefresh();
        SongPickerActivity.SongAdapter adapter = (SongPickerActivity.SongAdapter) songs.getAdapter();
        waitFor(() -> adapter.getCurrentList().getDataSource() != source);
        showing(songs, 2);

        // Picking the second row returns song id 2 with a file Uri at songs/2.wav in the files
        // directory, and the file's modification time is noted.
        songs.getChildAt(1).performClick();
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, ((Song) result.getSerializableExtra("song")).id);
        File file = new File(result.getData().getPath());
        assertEquals(new File(activity.getFilesDir(), "songs/2.wav"), file);
        long downloaded = file.lastModified();

        // A new picker choosing the same song finishes without any wait, and the file's
        // modification time is unchanged, so the existing file is reused.
        RecyclerView again = launch();
        showing(again, 3);
        again.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(file.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
        assertEquals(downloaded, file.lastModified());
    }

    @Test
    public void picksADeviceFileOrCloses() throws Exception {
        launch();
        activity.findViewById(R.id.device).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(60607, picker.requestCode);
        // The device picker asks for any audio type.
        assertEquals("audio/*", picker.intent.getType());
        File wav = new File("stubs/seed/tone-b.wav");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(wav)));
        Intent result = shadowOf(activity).getResultIntent();
        // A device file returns no song extra, and the returned Uri points to a file whose bytes
        // equal the chosen one.
        assertNull(result.getSerializableExtra("song"));
        assertArrayEquals(Files.readAllBytes(wav.toPath()), Files.readAllBytes(new File(result.getData().getPath()).toPath()));

        launch();
        // Close finishes with RESULT_CANCELED.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
