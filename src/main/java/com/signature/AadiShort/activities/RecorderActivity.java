/*
 * Builds a clip from one or more camera recordings. Each start writes a new cache file through
 * takeVideoSnapshot. When the camera delivers the file, RecorderCameraListener adds it to
 * recording.segments with the speed then selected. A chosen song plays only while recording, at
 * the inverse of that speed. Done sends the ordered files and speeds to MergeVideosWorker through
 * WorkManager and watches the job with RecorderResultObserver. recording is shared with the
 * listeners and sent on to the trimmer; the song and sticker pickers return through
 * onActivityResult.
 */
package com.signature.AadiShort.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.data.models.Sticker;
import com.signature.AadiShort.workers.MergeVideosWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.filters.ExposureFilter;
import app.filters.HazeFilter;
import app.filters.PixelateFilter;
import app.filters.ThresholdFilter;
import app.ui.listeners.CameraFlipClickListener;
import app.ui.listeners.CancelAndHideClickListener;
import app.ui.listeners.ClearStickersClickListener;
import app.ui.listeners.DismissAndFinishListener;
import app.ui.listeners.DurationLabelFormatter;
import app.ui.listeners.FlashToggleClickListener;
import app.ui.listeners.PlaybackCompletionListener;
import app.ui.listeners.RecordCountdownTimer;
import app.ui.listeners.RecorderModeToggleListener;
import app.ui.listeners.RecorderPanelClickListener;
import app.ui.listeners.RecorderResultObserver;
import app.ui.listeners.RecorderSheetClickListener;
import app.ui.listeners.RecorderSheetCollapseListener;
import app.ui.listeners.SegmentToggleClickListener;
import app.ui.listeners.SongPickClickListener;
import app.ui.listeners.StickerPickerClickListener;
import app.ui.listeners.TouchForwardListener;
import app.ui.listeners2.CancelDialogListener;
import app.utils.FileUtils;
import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Records a clip in segments, with an optional song, speed, live filter and stickers, then joins
 * the segments and hands the clip to the trimmer. Started with no extras, or with "audio" (the
 * Uri of a song file) and "song" (the Song it is, as the song picker returns them).
 */
public class RecorderActivity extends AppCompatActivity {

    /** Just under three seconds, so the first tick shows "3". */
    private static final long COUNTDOWN_MS = 2999;

    /** The live filters, named by R.array.recorder_filters. */
    private static final Filter[] FILTERS = {new NoFilter(), new ExposureFilter(), new HazeFilter(), new PixelateFilter(), new ThresholdFilter()};

    /**
     * Public so the listeners given this activity can reach the camera.
     */
    public CameraView cameraView;
    public KProgressHUD progressHud;
    /**
     * Posts to the main thread, where camera and view calls must run.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Ends a recording that the countdown started, once its duration has passed. */
    public final Runnable stopRecordingRunnable = this::stopRecording;
    public MediaPlayer songPlayer;
    /**
     * Filled by the camera listener and the song setters, and read when joining and opening the
     * trimmer.
     */
    public final RecorderState recording = new RecorderState();

    private TurboImageView stickerView;
    private View removeStickers;
    private RecyclerView filterList;
    private SegmentedGroup speeds;
    /**
     * 0.5, 1 or 2; read when a finished file arrives, not when recording starts.
     */
    private float speed = 1;

    /** What has been recorded so far, and the song it is recorded to. */
    public static class RecorderState {
        /**
         * Kept in recording order, which is also the order they are joined in.
         */
        public final List<Segment> segments = new ArrayList<>();
        public Song song;
        /**
         * The song file's Uri; its path is sent to the trimmer.
         */
        public Uri audio;
    }

    /** One recorded file and the speed it is to be played at. */
    public static class Segment {
        public final File file;
        public final float speed;

        Segment(File file, float speed) {
            this.file = file;
            this.speed = speed;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        cameraView = findViewById(R.id.camera);
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new RecorderCameraListener());
        stickerView = findViewById(R.id.stickers);
        removeStickers = findViewById(R.id.remove_stickers);
        filterList = findViewById(R.id.filters);
        speeds = findViewById(R.id.speeds);
        // The slow id gives 0.5 and the fast id gives 2; any other checked id gives 1.
        speeds.setOnCheckedChangeListener((group, id) -> speed = id == R.id.speed_slow ? 0.5f : id == R.id.speed_fast ? 2 : 1);

        // Touches on the overlay are passed on to the sticker view, so stickers can be moved above
        // the camera.
        findViewById(R.id.overlay).setOnTouchListener(new TouchForwardListener(stickerView));
        findViewById(R.id.record).setOnClickListener(new RecorderModeToggleListener(this, filterList, speeds, stickerView));
        findViewById(R.id.flip).setOnClickListener(new CameraFlipClickListener(this));
        findViewById(R.id.flash).setOnClickListener(new FlashToggleClickListener(this));
        findViewById(R.id.speed).setOnClickListener(new SegmentToggleClickListener(this, speeds));
        findViewById(R.id.filters_button).setOnClickListener(new RecorderPanelClickListener(this, filterList));
        findViewById(R.id.music).setOnClickListener(new SongPickClickListener(this));
        findViewById(R.id.sticker).setOnClickListener(new StickerPickerClickListener(this));
        removeStickers.setOnClickListener(new ClearStickersClickListener(stickerView, removeStickers));
        findViewById(R.id.close).setOnClickListener(view -> onBackPressed());
        // The close button goes through onBackPressed, so it also asks before discarding segments.
        findViewById(R.id.done).setOnClickListener(view -> joinSegments());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(findViewById(R.id.sheet));
        findViewById(R.id.timer).setOnClickListener(new RecorderSheetClickListener(this, sheet));
        findViewById(R.id.sheet_close).setOnClickListener(new RecorderSheetCollapseListener(sheet));
        Slider duration = findViewById(R.id.duration);
        duration.setLabelFormatter(DurationLabelFormatter.INSTANCE);
        findViewById(R.id.timer_start).setOnClickListener(view -> {
            sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The cast applies before multiplying, so a fractional slider value is truncated: 7.5
            // becomes 7, giving 7000 ms.
            startCountdown((long) duration.getValue() * 1000);
        });

        // Optional; without it no song player exists and recording is silent apart from the
        // camera.
        Uri audio = getIntent().getParcelableExtra("audio");
        if (audio != null) {
            setSong(audio);
        }
        // Read separately from the Uri and null when the extra is absent.
        recording.song = (Song) getIntent().getSerializableExtra("song");
    }

    private void startCountdown(long durationMs) {
        View overlay = findViewById(R.id.countdown);
        filterList.setVisibility(View.GONE);
        speeds.setVisibility(View.GONE);
        overlay.setVisibility(View.VISIBLE);
        // Counts down from 2999 ms in 1000 ms ticks, and is handed the recording length chosen on
        // the slider.
        RecordCountdownTimer timer = new RecordCountdownTimer(this, COUNTDOWN_MS, 1000, findViewById(R.id.countdown_text), overlay, durationMs);
        // The cancel button is given this timer and the overlay.
        findViewById(R.id.countdown_cancel).setOnClickListener(new CancelAndHideClickListener(timer, overlay));
        timer.start();
    }

    /** Records the next segment into a new file; the song plays along, slowed by the speed. */
    public void startRecording() {
        // takeVideoSnapshot records the rendered preview, so the live filter is in the file.
        cameraView.takeVideoSnapshot(FileUtils.createCacheFile(new File(getCacheDir(), "segments"), ".mp4"));
        if (songPlayer != null) {
            // PlaybackParams needs API 23; on older devices the song plays at normal speed
            // whatever the selected speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The song speed is the inverse of the selected speed: speed 2 plays the song at
                // 0.5, and speed 0.5 plays it at 2.
                songPlayer.setPlaybackParams(new PlaybackParams().setSpeed(1 / speed));
            }
            songPlayer.start();
        }
    }

    public void stopRecording() {
        handler.removeCallbacks(stopRecordingRunnable);
        // The file is not ready here; it arrives later in onVideoTaken.
        cameraView.stopVideo();
        if (songPlayer != null) {
            // Paused rather than stopped, so the next segment continues the song where this one
            // ended.
            songPlayer.pause();
        }
        speeds.setVisibility(View.VISIBLE);
        // The filter list is only shown again once the snapshot has filled it with an adapter.
        if (filterList.getAdapter() != null) {
            filterList.setVisibility(View.VISIBLE);
        }
    }

    /** Joins the segments, each at its speed, in the background; the result opens the trimmer. */
    private void joinSegments() {
        // Joining is refused while a file is still being written or before anything has been
        // recorded.
        if (cameraView.isTakingVideo() || recording.segments.isEmpty()) {
            Toast.makeText(this, cameraView.isTakingVideo() ? R.string.recorder_error_in_progress : R.string.recorder_error_no_segments, Toast.LENGTH_SHORT).show();
            return;
        }
        progressHud = new KProgressHUD(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        // Data cannot hold the Segment objects, so paths and speeds go as two arrays matched by
        // index.
        int count = recording.segments.size();
        String[] inputs = new String[count];
        float[] factors = new float[count];
        for (int i = 0; i < count; i++) {
            inputs[i] = recording.segments.get(i).file.getAbsolutePath();
            factors[i] = recording.segments.get(i).speed;
        }
        // The output goes directly in the cache directory, apart from the segments folder.
        File output = FileUtils.createCacheFile(getCacheDir(), ".mp4");
        Data input = new Data.Builder()
                .putStringArray("inputs", inputs)
                .putFloatArray("speeds", factors)
                .putString("output", output.getAbsolutePath())
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MergeVideosWorker.class).setInputData(input).build();
        WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueue(request);
        // The observer is given the output file and only runs while the activity is active.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(this, new RecorderResultObserver(this, output));
    }

    public void openRecordedVideo(String path) {
        // Assumes joinSegments showed the spinner before the worker finished.
        progressHud.dismiss();
        Intent intent = new Intent(this, TrimmerActivity.class);
        intent.putExtra("video", path);
        // Without a song, "song" is null and "song_id" is 0.
        intent.putExtra("song", recording.audio == null ? null : recording.audio.getPath());
        intent.putExtra("song_id", recording.song == null ? 0 : recording.song.id);
        startActivity(intent);
    }

    private void setSong(Uri uri) {
        // The previous player is released before a new one is created, so only one song player
        // exists at a time.
        if (songPlayer != null) {
            songPlayer.release();
        }
        recording.audio = uri;
        // MediaPlayer.create returns null if the Uri cannot be played; audio stays set, but
        // nothing plays.
        songPlayer = MediaPlayer.create(this, uri);
        if (songPlayer != null) {
            songPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        }
    }

    private void addSticker(Sticker sticker) {
        // Glide decodes off the main thread, and the sticker is added only once its bitmap is
        // ready.
        Glide.with(this).asBitmap().load(sticker.image).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                stickerView.addObject(RecorderActivity.this, bitmap);
                removeStickers.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers return nothing useful, so only RESULT_OK results are read.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 60606 returns a Song plus the audio Uri as data; request 60608 returns a
        // Sticker.
        if (requestCode == 60606) {
            recording.song = (Song) data.getSerializableExtra("song");
            setSong(data.getData());
        } else if (requestCode == 60608) {
            addSticker((Sticker) data.getSerializableExtra("sticker"));
        }
    }

    /** Leaving throws the recorded segments away, so it is confirmed first. */
    @Override
    public void onBackPressed() {
        // With nothing recorded, leaving loses nothing, so no dialog is shown.
        if (recording.segments.isEmpty()) {
            super.onBackPressed();
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.recorder_discard_message)
                .setNegativeButton(R.string.recorder_keep, CancelDialogListener.INSTANCE)
                .setPositiveButton(R.string.recorder_discard, new DismissAndFinishListener(this))
                .show();
    }

    @Override
    protected void onDestroy() {
        // Any pending automatic stop is dropped before the camera and activity go away.
        handler.removeCallbacks(stopRecordingRunnable);
        if (songPlayer != null) {
            songPlayer.release();
        }
        super.onDestroy();
    }

    private class RecorderCameraListener extends CameraListener {
        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            // Uses the speed selected when the file arrives, matched to the file by position in
            // the list.
            recording.segments.add(new Segment(result.getFile(), speed));
        }

        /** The snapshot previews every filter in the panel. */
        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            // The picture is scaled to fit 256 by 256 before use as the preview for every filter
            // tile.
            result.toBitmap(256, 256, bitmap -> {
                filterList.setAdapter(new FilterAdapter(bitmap));
                filterList.setVisibility(View.VISIBLE);
                progressHud.dismiss();
            });
        }
    }

    private class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Bitmap preview;
        /**
         * Rows are counted from the names array, and row n applies FILTERS[n], so names and
         * FILTERS must match in length and order.
         */
        private final String[] names = getResources().getStringArray(R.array.recorder_filters);

        FilterAdapter(Bitmap preview) {
            this.preview = preview;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recorder_filter, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.image)).setImageBitmap(preview);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(names[position]);
            // Each tap applies a copy, so the static filters in FILTERS are never handed to the
            // camera.
            holder.itemView.setOnClickListener(view -> cameraView.setFilter(FILTERS[position].copy()));
        }

        @Override
        public int getItemCount() {
            // One row per name in the resource array.
            return names.length;
        }
    }
}
