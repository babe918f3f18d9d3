/*
 * Drives RecorderActivity under Robolectric through whole recording sessions, stepping the main
 * looper's clock by hand so timers, countdowns and camera callbacks run in a fixed order. Each
 * test calls launch first, with an audio Uri or null. launch sets the activity and camera fields
 * that every other helper reads, and it waits for the camera to open. startSegment begins a clip
 * and waits until video is being taken. finishSegment has CameraDevice deliver a clip of a given
 * length, then waits for the recording's segment list to grow by one. Multi-pointer gestures are
 * built as raw MotionEvents by touch.
 */
package com.signature.AadiShort.activities;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_UP;
import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.Slider;
import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.filters.ExposureFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    /**
     * Set by launch and null until then, so every helper that reads it needs launch to have run.
     */
    private RecorderActivity activity;
    private CameraView camera;

    /**
     * Runs before every test, so each one has TestBackend started and CameraDevice installed
     * before launch creates the activity.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        CameraDevice.install();
    }

    private void launch(Uri audio) {
        // A null audio Uri still goes in as the extra, which is how tests launch without a song.
        // setup() drives the activity through create, start and resume before get() returns it.
        activity = Robolectric.buildActivity(RecorderActivity.class, new Intent(getApplication(), RecorderActivity.class).putExtra("audio", audio)).setup().get();
        camera = activity.cameraView;
        // launch blocks until the camera reports open and only then calls
        // CameraDevice.showPreview, so every test begins with an open camera.
        waitFor(camera::isOpened);
        CameraDevice.showPreview(camera);
    }

    /**
     * Generic so the caller gets the view typed to the variable it is assigned to, with no cast. A
     * wrong id gives null, or a ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling for zero milliseconds runs only the tasks already due on the main looper.
        // Anything the click posted without delay has therefore happened before the next step.
        idleFor(0);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * span. This is how the tests step through countdowns and recording timers without real
     * waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void startSegment() {
        click(R.id.record);
        // Recording starts asynchronously after the click, so this waits until the camera reports
        // that it is taking video.
        waitFor(camera::isTakingVideo);
    }

    private void finishSegment(double seconds) throws Exception {
        // The segment count is read before finishing, so the wait below can tell when exactly one
        // new segment has arrived.
        int count = activity.recording.segments.size();
        CameraDevice.finishVideo(camera, seconds);
        // Both conditions are needed: the segment must be stored and the camera must have stopped.
        // Without the second, the next step could start while capture is still running.
        waitFor(() -> activity.recording.segments.size() == count + 1 && !camera.isTakingVideo());
    }

    @Test
    public void recordsSegmentsToASongUntilItEndsThenOpensTheTrimmer() throws Exception {
        Uri song = Uri.fromFile(new File("stubs/seed/tone-a.wav").getAbsoluteFile());
        // Registers the song with ShadowMediaPlayer as 1000 ms long with no preparation delay, so
        // the activity's player sees a one-second song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getApplication(), song), new ShadowMediaPlayer.MediaInfo(1000, 0));
        launch(song);
        startSegment();
        // Idling 1.5 s runs past the end of the 1000 ms song, and songPlayer must be null by then.
        // So the player is gone once the song ends, even though recording goes on.
        idleFor(1500);
        assertNull(activity.songPlayer);
        finishSegment(1);
        // The second segment is recorded at the fast speed, and record is clicked again to stop it
        // before CameraDevice finishes the clip.
        click(R.id.speed_fast);
        startSegment();
        click(R.id.record);
        finishSegment(1);
        // Done leads to TrimmerActivity being started asynchronously, hence the wait on
        // peekNextStartedActivity before taking the intent.
        click(R.id.done);

        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent trimmer = shadow.getNextStartedActivity();
        assertEquals(TrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
        assertEquals(song.getPath(), trimmer.getStringExtra("song"));
        // The song came from a file Uri, and the trimmer receives 0 as song_id. The -1 only
        // appears if the extra is missing.
        assertEquals(0, trimmer.getIntExtra("song_id", -1));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", trimmer.getStringExtra("video")).start();
        // ffprobe reads the container duration of the exported video, which must come to 1.5 s
        // within 0.1 s. It is built from two one-second clips, the second taken at the fast speed.
        assertEquals(1.5, Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.1);
    }

    @Test
    public void blocksTheControlsOnlyWhileRecordingAndConfirmsLeaving() throws Exception {
        launch(null);
        click(R.id.flash);
        click(R.id.speed);
        assertEquals(View.VISIBLE, view(R.id.speeds).getVisibility());
        startSegment();
        // Every control tried during recording must leave the camera alone and show the
        // in-progress toast. ShadowToast is reset for each id so that a toast from an earlier id
        // can't satisfy the check.
        for (int id : new int[]{R.id.flip, R.id.flash, R.id.speed, R.id.timer, R.id.filters_button, R.id.done}) {
            ShadowToast.reset();
            click(id);
            assertEquals(activity.getString(R.string.recorder_error_in_progress), ShadowToast.getTextOfLatestToast());
        }
        // Facing and flash still hold the values from before recording, so the flip and flash
        // clicks during recording changed nothing.
        assertEquals(Facing.BACK, camera.getFacing());
        assertEquals(Flash.TORCH, camera.getFlash());
        click(R.id.record);
        finishSegment(0.5);

        // After the segment ends the speed row shows again and the same controls act. Flip goes to
        // FRONT, flash returns to OFF, the bottom sheet ends expanded, and music answers with the
        // song-select toast.
        assertEquals(View.VISIBLE, view(R.id.speeds).getVisibility());
        click(R.id.flip);
        click(R.id.flash);
        click(R.id.timer);
        click(R.id.music);
        assertEquals(Facing.FRONT, camera.getFacing());
        assertEquals(Flash.OFF, camera.getFlash());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(view(R.id.sheet)).getState());
        assertEquals(activity.getString(R.string.message_song_select), ShadowToast.getTextOfLatestToast());
        // Closing with a recorded segment brings up a dialog. The activity finishes only after its
        // positive button is clicked.
        click(R.id.close);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countsDownThenRecordsForTheChosenTime() throws Exception {
        launch(null);
        TextView count = view(R.id.countdown_text);
        ((Slider) view(R.id.duration)).setValue(2);
        click(R.id.timer_start);
        // Each digit is checked and then one second is idled, so the countdown is three one-second
        // steps.
        for (String shown : new String[]{"3", "2", "1"}) {
            assertEquals(shown, count.getText().toString());
            idleFor(1000);
        }
        assertEquals(View.GONE, view(R.id.countdown).getVisibility());
        // Worked timing: 1900 ms into the 2 s recording the speed row is still hidden, and at 2000
        // ms it is back. This shows the recording stopped at the slider's time.
        idleFor(1900);
        assertEquals(View.GONE, view(R.id.speeds).getVisibility());
        idleFor(100);
        assertEquals(View.VISIBLE, view(R.id.speeds).getVisibility());
        waitFor(camera::isTakingVideo);
        finishSegment(2);

        // A second countdown is cancelled after one second. It hides the overlay and, even five
        // seconds later, never starts recording.
        click(R.id.timer_start);
        idleFor(1000);
        click(R.id.countdown_cancel);
        assertEquals(View.GONE, view(R.id.countdown).getVisibility());
        idleFor(5000);
        assertFalse(camera.isTakingVideo());
    }

    @Test
    public void previewsFiltersOnASnapshotAndSetsOneLive() throws Exception {
        launch(null);
        RecyclerView filters = view(R.id.filters);
        // Opening the filters takes a picture and shows progressHud until the picture arrives.
        // CameraDevice.finishPicture delivers the PNG bytes as that picture.
        click(R.id.filters_button);
        assertTrue(activity.progressHud.isShowing());
        waitFor(camera::isTakingPicture);
        CameraDevice.finishPicture(camera, Files.readAllBytes(new File("stubs/seed/square.png").toPath()));
        waitFor(() -> !activity.progressHud.isShowing());
        // The 100 ms idle lets the RecyclerView lay out its rows. Five rows show, and tapping the
        // second one sets an ExposureFilter on the live camera.
        idleFor(100);
        assertEquals(5, filters.getChildCount());
        filters.getChildAt(1).performClick();
        assertTrue(camera.getFilter() instanceof ExposureFilter);
        // A second click on the button hides the list and detaches its adapter.
        click(R.id.filters_button);
        assertEquals(View.GONE, filters.getVisibility());
        assertNull(filters.getAdapter());
    }

    @Test
    public void addsAStickerThatMovesScalesAndIsRemoved() throws Exception {
        launch(null);
        click(R.id.sticker);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickerPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The result carries the first sticker the backend returns, the way the picker would. The
        // sticker is added asynchronously, so the test waits for the object count.
        Intent result = new Intent().putExtra("sticker", api().getStickers(null, null, 1).execute().body().data.get(0));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        TurboImageView stickers = view(R.id.stickers);
        waitFor(() -> stickers.getObjectCount() == 1);

        View overlay = view(R.id.overlay);
        // The sticker lands at the centre of the stickers view, and the touch points below are
        // offsets from that centre.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // dispatchTouchEvent returns true when the overlay takes the touch, so the return value
        // shows whether a point hits a sticker. After a drag 100 px to the left, x - 20 misses and
        // x - 100 hits.
        assertTrue(touch(overlay, ACTION_DOWN, x, y));
        touch(overlay, ACTION_MOVE, x - 100, y);
        touch(overlay, ACTION_UP, x - 100, y);
        assertFalse(touch(overlay, ACTION_DOWN, x - 20, y));
        assertTrue(touch(overlay, ACTION_DOWN, x - 100, y));
        // A second pointer goes down at index 1, with the index shifted into the action bits.
        // Moving it from 20 to 60 px away from the first pointer spreads the pinch threefold, so
        // the grown sticker covers x - 20 again.
        touch(overlay, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, x - 100, y, x - 80, y);
        touch(overlay, ACTION_MOVE, x - 100, y, x - 40, y);
        assertTrue(touch(overlay, ACTION_DOWN, x - 20, y));
        // Removing clears every sticker and hides the remove button itself.
        click(R.id.remove_stickers);
        assertEquals(0, stickers.getObjectCount());
        assertEquals(View.GONE, view(R.id.remove_stickers).getVisibility());
    }

    /**
     * Builds one MotionEvent from coordinate pairs, x then y for each pointer, with pointer ids 0,
     * 1 and so on. A trailing odd value is dropped by the integer division.
     */
    private static boolean touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0, x and y precision are 1, and meta state, buttons,
        // device, edge flags, source and flags are all 0.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
