/*
 * Drives the audio adjust screen. Two MediaPlayers preview the tracks, and the view model holds
 * each track's delay and volume. The tab fragments report slider changes as PlaybackPosition
 * events, which write into the view model only when a value differs. Events are received only
 * between onStart and onStop, and the players live from onCreate to onDestroy.
 */
package com.signature.AadiShort.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.signature.AadiShort.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;

import app.events.PlaybackPosition;
import app.ui.listeners.AudioOffsetObserver;
import app.ui.listeners.MergeAudioClickListener;
import app.ui.listeners.StartPlayerRunnable;
import app.ui.listeners.TabLabelConfigurator;
import app.ui.listeners.VolumeObserver;
import app.ui.listeners2.AdjustAudioFragment;

/**
 * Shifts and sets the volume of the video's own audio (first track) and of the song (second track,
 * none when the "song" extra is empty), with a live preview of both, then mixes them onto the
 * "video" extra.
 */
public class AdjustAudioActivity extends AppCompatActivity {
    public AdjustAudioViewModel viewModel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable playbackRunnable = this::startPlayback;
    public String videoPath;
    public String firstAudioPath;
    public String secondAudioPath;
    public int songId;
    public MediaPlayer firstPlayer;
    public MediaPlayer secondPlayer;

    /**
     * Delays start at 2500 (no shift), volumes at 100 (%).
     */
    public static class AdjustAudioViewModel extends ViewModel {
        /**
         * Set by the play button and kept across rotation with the view model; onStop clears it.
         */
        public boolean playing;
        public final MutableLiveData<Float> firstAudioDelay = new MutableLiveData<>(2500f);
        public final MutableLiveData<Float> secondAudioDelay = new MutableLiveData<>(2500f);
        public final MutableLiveData<Float> firstAudioVolume = new MutableLiveData<>(100f);
        public final MutableLiveData<Float> secondAudioVolume = new MutableLiveData<>(100f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_audio);
        videoPath = getIntent().getStringExtra("video");
        // The first track is the video file itself, so its own recorded sound is previewed.
        firstAudioPath = videoPath;
        secondAudioPath = getIntent().getStringExtra("song");
        songId = getIntent().getIntExtra("song_id", 0);
        viewModel = new ViewModelProvider(this).get(AdjustAudioViewModel.class);

        // Players are prepared synchronously before the observers below are registered, because
        // those observers set volumes on them and drive playback.
        firstPlayer = player(firstAudioPath);
        if (!TextUtils.isEmpty(secondAudioPath)) {
            secondPlayer = player(secondAudioPath);
        }
        viewModel.firstAudioDelay.observe(this, new AudioOffsetObserver(this));
        viewModel.secondAudioDelay.observe(this, new AudioOffsetObserver(this));
        // Volume is kept in percent; 100 gives a gain of 1.0 and 50 gives 0.5 on both channels.
        viewModel.firstAudioVolume.observe(this, volume -> firstPlayer.setVolume(volume / 100f, volume / 100f));
        viewModel.secondAudioVolume.observe(this, new VolumeObserver(this));

        ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle arguments = new Bundle();
                // Each tab receives its position as "target"; position 0 is the first track.
                arguments.putInt("target", position);
                AdjustAudioFragment fragment = new AdjustAudioFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Without a song only the first track's tab exists.
                return secondPlayer == null ? 1 : 2;
            }
        });
        new TabLayoutMediator(findViewById(R.id.tabs), pager, TabLabelConfigurator.instance).attach();

        findViewById(R.id.play).setOnClickListener(view -> {
            // Toggles the flag, then always pauses and cancels pending starts; a tap that sets
            // playing restarts both tracks from their offsets, and the other tap leaves them
            // paused.
            viewModel.playing = !viewModel.playing;
            onDelayChanged();
            if (viewModel.playing) {
                startPlayback();
            }
        });
        findViewById(R.id.next).setOnClickListener(new MergeAudioClickListener(this));
    }

    private MediaPlayer player(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            // the preview stays silent; the export reads the file itself
        }
        return player;
    }

    /**
     * Stops the preview; AudioOffsetObserver starts it again while playing.
     */
    public void onDelayChanged() {
        // Clears every pending post on this handler, including delayed starts that have not run
        // yet, so a stale start cannot fire after a pause.
        handler.removeCallbacksAndMessages(null);
        if (firstPlayer.isPlaying()) {
            firstPlayer.pause();
        }
        if (secondPlayer != null && secondPlayer.isPlaying()) {
            secondPlayer.pause();
        }
    }

    /**
     * Plays both tracks from their start, each shifted by its delay: a later start when positive,
     * its first part skipped when negative.
     */
    void startPlayback() {
        // Delays are milliseconds offset by 2500. A delay of 4000 gives +1500, so the track waits
        // 1.5 s and starts from 0. A delay of 1000 gives -1500, so the track starts at once from
        // 1500 ms in.
        long firstDelay = Math.round(viewModel.firstAudioDelay.getValue()) - 2500L;
        firstPlayer.seekTo((int) Math.max(0, -firstDelay));
        handler.postDelayed(new StartPlayerRunnable(this), Math.max(0, firstDelay));
        if (secondPlayer != null) {
            long secondDelay = Math.round(viewModel.secondAudioDelay.getValue()) - 2500L;
            secondPlayer.seekTo((int) Math.max(0, -secondDelay));
            // The second player starts directly after its own delay.
            handler.postDelayed(secondPlayer::start, Math.max(0, secondDelay));
        }
    }

    @Subscribe
    public void onPlaybackPosition(PlaybackPosition position) {
        boolean first = position.index == 0;
        update(first ? viewModel.firstAudioDelay : viewModel.secondAudioDelay, position.delay);
        update(first ? viewModel.firstAudioVolume : viewModel.secondAudioVolume, position.volume);
    }

    private static void update(MutableLiveData<Float> data, float value) {
        // Unboxes the stored Float and compares by value, which works only because every value
        // starts non-null. Equal values are skipped, so the observers do not run again for a
        // report that changed nothing.
        if (data.getValue() != value) {
            data.setValue(value);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while visible, so reports from the tab fragments arrive only then.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Leaving the screen stops the preview and clears the flag, so coming back does not resume
        // playback on its own.
        viewModel.playing = false;
        onDelayChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only here, because both players are made once in onCreate and stay in use until
        // now.
        firstPlayer.release();
        if (secondPlayer != null) {
            secondPlayer.release();
        }
    }
}
