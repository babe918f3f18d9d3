/*
 * Drives each studio screen on its own (trimming, audio adjustment, filtering, upload and preview)
 * by building the activity with Robolectric from an intent that carries a video path, then
 * checking the screen's state and the file it hands on. video() synthesises a real two-second clip
 * with FFmpeg inside the JUnit temporary folder, and FFprobe reads durations back so results are
 * checked within a tolerance. Each hand-off is read from the shadow's queue of started activities
 * through next(), so the following screen runs only where a test builds it, as the preview test
 * does. The upload tests start the test backend and sign in first, then read the new clip back
 * through api().
 */
package com.signature.AadiShort.activities;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.signature.AadiShort.data.entities.Draft;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.workers.VideoFilterWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.events.PlaybackPosition;
import app.events.UploadSuccessEvent;
import db.draft.DraftDao;

/** The studio's jobs, each from the screen that starts it, on a small video made here. */
@RunWith(RobolectricTestRunner.class)
public class StudioJobsTest {
    /**
     * Every file a test writes lives in this folder, which is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 2 s 160x120 test picture with a 440 Hz tone. */
    private String video() throws Exception {
        // newFile with a fixed name throws if that file already exists, so video() can be called
        // at most once per test.
        File file = folder.newFile("in.mp4");
        // Two synthetic lavfi inputs give a 10 fps test pattern and a sine tone, and -shortest
        // ends the output with the shorter stream, both 2 s here. Asserting the 0 return code
        // fails the test at once if encoding fails, rather than later on a missing file.
        assertEquals(0, FFmpeg.execute(new String[]{"-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", file.getPath()}));
        return file.getPath();
    }

    private static double seconds(String path) {
        // Parses FFprobe's duration text as seconds; a file FFprobe cannot read makes this throw
        // and so fails the calling test.
        return Double.parseDouble(FFprobe.getMediaInformation(path).getDuration());
    }

    /** The first frame as grey bytes. */
    private byte[] frame(String video) throws Exception {
        // An unnamed newFile gets a unique name, so frame() can run twice in one test, as the
        // filter test does.
        File raw = folder.newFile();
        // Raw gray output is one byte per pixel, so the 160x120 first frame gives 19,200 bytes to
        // compare.
        FFmpeg.execute(new String[]{"-y", "-i", video, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", raw.getPath()});
        return Files.readAllBytes(raw.toPath());
    }

    private static Intent next(Activity activity) {
        // The next screen may be started after background work, so this waits until one is queued;
        // peek leaves it in place and get then removes it, so a later call sees the following
        // start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void trimKeepsTheChosenRangeAndOpensAudioAdjustment() throws Exception {
        Intent intent = new Intent().putExtra("video", video()).putExtra("song", "").putExtra("song_id", 0);
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
        RangeSlider range = activity.findViewById(R.id.range);

        // The slider works in milliseconds, as the checks below show: 500 to 1200 spans 0.7 s and
        // is refused with the one-second message, while 500 to 1800 yields a 1.3 s file.
        range.setValues(500f, 1200f);
        activity.findViewById(R.id.done).performClick();
        // The toast must equal the string formatted with 1 as its argument.
        assertEquals(activity.getString(R.string.message_trim_too_short, 1L), ShadowToast.getTextOfLatestToast());

        range.setValues(500f, 1800f);
        activity.findViewById(R.id.done).performClick();
        Intent adjust = next(activity);
        assertEquals(AdjustAudioActivity.class.getName(), adjust.getComponent().getClassName());
        // The tolerance is wider than one 0.1 s frame at the clip's 10 fps.
        assertEquals(1.3, seconds(adjust.getStringExtra("video")), 0.15);
        // The trimmer finishes itself once the next screen is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adjustedAudioIsMixedOntoTheVideo() throws Exception {
        String video = video();
        File song = folder.newFile("song.m4a");
        // The song is 3 s of a different tone, longer than the 2 s video.
        FFmpeg.execute(new String[]{"-y", "-f", "lavfi", "-i", "sine=frequency=660:duration=3", song.getPath()});
        for (String path : new String[]{video, song.getPath()}) {
            // The shadow media player needs each source registered before the players prepare it;
            // MediaInfo(2000, 0) gives each a 2000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        Intent intent = new Intent().putExtra("video", video).putExtra("song", song.getPath()).putExtra("song_id", 1);
        AdjustAudioActivity activity = Robolectric.buildActivity(AdjustAudioActivity.class, intent).setup().get();

        ((Slider) activity.findViewById(R.id.volume)).setValue(40f);
        // Idling the main looper lets the slider's change reach the view model before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40f, activity.viewModel.firstAudioVolume.getValue(), 0f);
        // The event goes through the default EventBus; with index 1 it sets the second audio's
        // delay to the posted 3000.
        EventBus.getDefault().post(new PlaybackPosition(1, 3000f, 80f));
        assertEquals(3000f, activity.viewModel.secondAudioDelay.getValue(), 0f);
        activity.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.firstPlayer.isPlaying());

        // Next mixes the tracks into the video; even with the 3 s song delayed by 3000, the result
        // stays 2.0 s long and the song id passes on unchanged.
        activity.findViewById(R.id.next).performClick();
        Intent filter = next(activity);
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(1, filter.getIntExtra("song_id", 0));
        assertEquals(2.0, seconds(filter.getStringExtra("video")), 0.15);
    }

    @Test
    public void movingTheVideosSoundEarlierKeepsTheClipsLength() throws Exception {
        String video = video();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Only a video extra is given, so there is no song to mix.
        AdjustAudioActivity activity = Robolectric.buildActivity(AdjustAudioActivity.class, new Intent().putExtra("video", video)).setup().get();
        // Index 0 addresses the video's own sound, moved by 1500; the output must still match the
        // 2 s input.
        EventBus.getDefault().post(new PlaybackPosition(0, 1500f, 100f));
        activity.findViewById(R.id.next).performClick();
        assertEquals(2.0, seconds(next(activity).getStringExtra("video")), 0.15);
    }

    @Test
    public void theChosenFilterIsAppliedBeforeUpload() throws Exception {
        String video = video();
        Intent intent = new Intent().putExtra("video", video).putExtra("song_id", 1);
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        RecyclerView filters = activity.findViewById(R.id.filters);
        // The filter list is laid out during setup, so position 4 already has a view holder;
        // clicking it selects THRESHOLD.
        filters.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(VideoFilterWorker.Filter.THRESHOLD, activity.filterAdapter.selectedFilter);

        activity.findViewById(R.id.next).performClick();
        Intent upload = next(activity);
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(1, upload.getIntExtra("song_id", 0));
        assertEquals(2.0, seconds(upload.getStringExtra("video")), 0.15);
        // Comparing the grey bytes of the first frame of input and output shows the filter changed
        // the pixels rather than copying the file.
        assertFalse(Arrays.equals(frame(video), frame(upload.getStringExtra("video"))));
    }

    @Test
    public void aFailedFilterOnlyClosesTheSpinner() throws Exception {
        // A path in the temporary folder that was never created makes the filter job fail.
        Intent intent = new Intent().putExtra("video", folder.getRoot() + "/missing.mp4");
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        activity.findViewById(R.id.next).performClick();
        // Waits until the progress dialog has appeared and been dismissed, which is all a failure
        // does: the screen stays open and nothing is started.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePreviewPlaysTheUploadsVideo() throws Exception {
        String video = video();
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, new Intent().putExtra("video", video)).setup().get();
        // The thumbnail starts the preview; that intent builds the preview activity, which must
        // load the upload's own file and be set to play when ready.
        upload.findViewById(R.id.thumbnail).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next(upload)).setup().get();
        assertEquals(Uri.fromFile(new File(video)), preview.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(preview.player.getPlayWhenReady());
    }

    /**
     * Counted by onUpload only while this test object is registered on the default EventBus.
     */
    private int uploads;

    @Subscribe
    public void onUpload(UploadSuccessEvent event) {
        uploads++;
    }

    private static Clip myLatestClip() throws Exception {
        // Every filter is null except the first flag, and the first item returned is taken as the
        // clip just uploaded.
        return api().getClips(true, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
                .execute().body().data.get(0);
    }

    @Test
    public void anUploadSendsTheClipWithItsPlaceAndFlags() throws Exception {
        TestBackend.start();
        TestBackend.signIn("ana@example.com", "Ana");
        // Registered before the upload starts, so its success event is counted.
        EventBus.getDefault().register(this);
        Intent intent = new Intent().putExtra("video", video()).putExtra("song_id", 1);
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.description)).setText("Morning #run");
        // The location button starts a place picker; its result is fed back with the extra the
        // upload screen reads for the place name.
        activity.findViewById(R.id.location).performClick();
        Intent picker = next(activity);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("places_place_name", "Pune"));
        ((CompoundButton) activity.findViewById(R.id.private_switch)).setChecked(true);

        activity.findViewById(R.id.upload).performClick();
        // A second tap while the upload runs must only raise the uploading toast, which is the
        // latest toast checked next.
        activity.findViewById(R.id.location).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.message_uploading), ShadowToast.getTextOfLatestToast());
        waitFor(activity::isFinishing);
        // The default EventBus outlives the test, so unregistering stops later posts from reaching
        // this object.
        EventBus.getDefault().unregister(this);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, uploads);
        Clip clip = myLatestClip();
        assertEquals("Morning #run", clip.description);
        assertEquals("Pune", clip.location);
        assertTrue(clip._private);
        // Comments are on although the test never touched that switch.
        assertTrue(clip.comments);
        assertEquals(1, clip.song.id);
        // The 2 s generated video gives a duration of 2.
        assertEquals(2, clip.duration);
    }

    @Test
    public void aDraftIsSavedThenResumedAndUploaded() throws Exception {
        TestBackend.start();
        TestBackend.signIn("ana@example.com", "Ana");
        UploadActivity first = Robolectric.buildActivity(UploadActivity.class, new Intent().putExtra("video", video())).setup().get();
        // The draft needs the screenshot taken in the background, so saving waits until its path
        // is set.
        waitFor(() -> first.screenshotPath != null);
        ((EditText) first.findViewById(R.id.description)).setText("For later");
        first.findViewById(R.id.draft).performClick();
        waitFor(first::isFinishing);
        DraftDao drafts = MainApplication.container.get(ClientDatabase.class).draftDao();
        // Room rejects queries on the main thread unless the database allows them, so the DAO is
        // read on this executor and the test blocks on each Future.
        ExecutorService background = Executors.newSingleThreadExecutor();
        Draft draft = background.submit(() -> drafts.getLatestDrafts(10).get(0)).get();
        // Both files the draft points at must exist for it to be resumed.
        assertTrue(new File(draft.video).exists() && new File(draft.screenshot).exists());

        // The saved Draft entity is passed back as an extra, and the form is filled from it.
        UploadActivity resumed = Robolectric.buildActivity(UploadActivity.class, new Intent().putExtra("draft", draft)).setup().get();
        assertEquals("For later", ((EditText) resumed.findViewById(R.id.description)).getText().toString());
        resumed.findViewById(R.id.upload).performClick();
        waitFor(resumed::isFinishing);
        assertEquals("For later", myLatestClip().description);
        // Uploading a resumed draft removes it, leaving no drafts.
        assertTrue(background.submit(() -> drafts.getLatestDrafts(10).isEmpty()).get());
        background.shutdown();
    }
}
