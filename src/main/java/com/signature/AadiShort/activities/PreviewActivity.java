/*
 * Builds a looping ExoPlayer on the layout's surface through the static play helper, which other
 * code can also call, and releases it when the activity is destroyed.
 */
package com.signature.AadiShort.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.signature.AadiShort.R;

import java.io.File;

/**
 * Plays the video of the "video" extra in a loop.
 */
public class PreviewActivity extends AppCompatActivity {
    /**
     * Created in onCreate and released in onDestroy.
     */
    public SimpleExoPlayer player;

    /**
     * A player looping the video file at path on surface, already playing.
     */
    public static SimpleExoPlayer play(Context context, String path, SurfaceView surface) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.setVideoSurfaceView(surface);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The path is treated as a local file and turned into a file Uri.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        player.prepare();
        // Playback starts as soon as preparation finishes, with no user action.
        player.setPlayWhenReady(true);
        return player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The "video" extra must hold a file path.
        player = play(this, getIntent().getStringExtra("video"), findViewById(R.id.player));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the decoder and surface hold.
        player.release();
    }
}
