/*
 * Lets the user choose the start and end of a recorded video before it moves on to the filters or
 * to upload. onCreate reads the extras, starts a preview player and probes the duration with
 * FFprobe. It then keeps startMillis and endMillis in step with a range slider. The close and done
 * listeners are handed this activity, and onVideoReady continues with the finished file. The
 * player created in onCreate is released in onDestroy.
 */
package com.signature.AadiShort.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.slider.RangeSlider;
import com.signature.AadiShort.R;

import java.io.File;

import app.ui.TrimLimits;
import app.ui.listeners.TrimClickListener;
import app.ui.listeners.TrimmerCloseListener;

/**
 * Picks the part of the recorded video ("video" extra) to keep. The song ("song", a path, may be
 * empty) and its "song_id" go on with it.
 */
public class TrimmerActivity extends AppCompatActivity {
    public String inputPath;
    public String songPath;
    public int songId;
    public long startMillis;
    public long endMillis;
    public SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        inputPath = getIntent().getStringExtra("video");
        songPath = getIntent().getStringExtra("song");
        songId = getIntent().getIntExtra("song_id", 0);
        player = PreviewActivity.play(this, inputPath, findViewById(R.id.player));

        MediaInformation information = FFprobe.getMediaInformation(inputPath);
        // FFprobe gives the duration in seconds as text, so a 12.3456 s clip becomes 12346 ms. A
        // null probe result leaves the duration at 0.
        long duration = information == null ? 0 : Math.round(Double.parseDouble(information.getDuration()) * 1000);
        // The first selection is capped at TrimLimits.MAXIMUM, so a longer clip starts with only
        // its opening part selected.
        endMillis = Math.min(duration, TrimLimits.MAXIMUM);
        RangeSlider range = findViewById(R.id.range);
        // valueTo must be greater than valueFrom, which is 0 here, so a failed probe still gives
        // the slider a 1 ms range instead of an invalid one.
        range.setValueTo(Math.max(duration, 1));
        range.setValues((float) startMillis, (float) endMillis);
        range.addOnChangeListener((slider, value, fromUser) -> {
            startMillis = Math.round(slider.getValues().get(0));
            endMillis = Math.round(slider.getValues().get(1));
        });

        findViewById(R.id.close).setOnClickListener(new TrimmerCloseListener(this));
        findViewById(R.id.done).setOnClickListener(new TrimClickListener(this));
    }

    /**
     * Goes on with the finished video: to the filters when enabled, else to upload.
     */
    public void onVideoReady(File video) {
        boolean filters = getResources().getBoolean(R.bool.filters_enabled);
        Intent intent = new Intent(this, filters ? FilterActivity.class : UploadActivity.class);
        intent.putExtra("video", video.getAbsolutePath());
        intent.putExtra("song_id", songId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
