/*
 * Lets the user pick a song for recording in one of two ways. The first is a server song, shown in
 * pages, filtered by checkable section chips and by a search text. The second is an audio file
 * from the device, which is copied into the cache. Every selection ends in selectSong, which
 * returns the Song, or null for a device file, together with the local file Uri as the result. The
 * view model holds the query, the checked section ids and the paged lists. Changing the checked
 * ids writes them into the song data source factory and triggers a refresh, so the next source
 * uses the new filter.
 */
package com.signature.AadiShort.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.Chip;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.data.models.SongSection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.SongPageDataSource;
import app.paging.SongSectionPageDataSource;
import app.ui.listeners.PickAudioClickListener;
import app.ui.listeners.SearchQueryObserver;
import app.ui.listeners.SongDownloadClickListener;
import app.ui.listeners.SongIdExtractor;
import app.ui.listeners.SongListObserver;
import app.ui.listeners.SongPickerCloseListener;
import app.ui.listeners.SongPickerRefreshListener;
import app.ui.listeners.SongSearchTextListener;
import app.ui.listeners.SongSelectClickListener;
import app.ui.listeners.SongSelectListener;
import app.utils.FileUtils;

/**
 * Picks the recorder's song: a song of the server, searched and filtered by sections, downloaded
 * once into files/songs, or an audio file of the device. The result carries the Song under
 * "song" (null for a device file) and the local file as its data Uri.
 */
public class SongPickerActivity extends AppCompatActivity {

    /**
     * Adapters and listeners reach the shared selection and lists through this field.
     */
    public SongPickerViewModel viewModel;

    public static class SongPickerViewModel extends ViewModel {
        public final MutableLiveData<String> query = new MutableLiveData<>();
        /**
         * Starts as an empty list, never null, so binding chips can call contains on it straight
         * away.
         */
        public final MutableLiveData<List<Integer>> selectedIds = new MutableLiveData<>(new ArrayList<>());
        public final SongPageDataSource.SongPageDataSourceFactory dataSourceFactory = new SongPageDataSource.SongPageDataSourceFactory(null, null);
        /**
         * Pages of 15 songs; the builder makes a new list each time the factory produces a new
         * source after an invalidation.
         */
        public final LiveData<PagedList<Song>> songs = new LivePagedListBuilder<>(dataSourceFactory, 15).build();
        public final LiveData<PagedList<SongSection>> sections = new LivePagedListBuilder<>(new SongSectionPageDataSource.SongSectionPageDataSourceFactory(), 15).build();
        /**
         * switchMap follows whichever source the factory last published, so the spinner only
         * reflects the current load.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(dataSourceFactory.sourceLiveData, source -> source.loadState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_picker);
        viewModel = new ViewModelProvider(this).get(SongPickerViewModel.class);
        findViewById(R.id.close).setOnClickListener(new SongPickerCloseListener(this));
        findViewById(R.id.device).setOnClickListener(new PickAudioClickListener(this));
        // skipInitialValue drops the event emitted on subscribe, so only real edits reach the
        // search listener.
        RxTextView.afterTextChangeEvents(findViewById(R.id.search)).skipInitialValue().subscribe(new SongSearchTextListener(this));
        viewModel.query.observe(this, new SearchQueryObserver(this));

        SongPickerAdapter sectionAdapter = new SongPickerAdapter(this);
        ((RecyclerView) findViewById(R.id.sections)).setAdapter(sectionAdapter);
        viewModel.sections.observe(this, new SongListObserver(sectionAdapter));
        SongAdapter songAdapter = new SongAdapter(this);
        ((RecyclerView) findViewById(R.id.songs)).setAdapter(songAdapter);
        viewModel.songs.observe(this, songAdapter::submitList);

        SwipeRefreshLayout refresh = findViewById(R.id.refresh);
        SongPickerRefreshListener refreshListener = new SongPickerRefreshListener(this);
        refresh.setOnRefreshListener(refreshListener);
        // Only LOADING shows the spinner; every other state hides it.
        viewModel.state.observe(this, state -> refresh.setRefreshing(state == LoadState.LOADING));
        // The checked sections filter the songs from the next source on.
        viewModel.selectedIds.observe(this, ids -> {
            viewModel.dataSourceFactory.ids = ids;
            // The refresh creates the next source, which is what applies the new ids. Because
            // selectedIds starts with a value, this also runs once as soon as observing begins.
            refreshListener.onRefresh();
        });
    }

    public void selectSong(Song song, Uri uri) {
        Intent data = new Intent();
        data.putExtra("song", song);
        data.setData(uri);
        // RESULT_OK with the song extra and the file Uri as data, followed at once by finish.
        setResult(RESULT_OK, data);
        finish();
    }

    /** A device file is copied into the cache, so that it can be read as a file later on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, and the picker stays open.
        if (requestCode != 60607 || resultCode != RESULT_OK) {
            return;
        }
        // A new file under the cache's audio directory receives a copy of the picked content's
        // bytes.
        File file = FileUtils.createCacheFile(new File(getCacheDir(), "audio"), "");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1; try-with-resources closes both
            // streams, even on failure.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On a read or write error only a toast is shown and no result is set.
            Toast.makeText(this, R.string.message_song_unreadable, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null song marks a device file for the caller.
        selectSong(null, Uri.fromFile(file));
    }

    /** The song sections as checkable chips. */
    public static class SongPickerAdapter extends PagedListAdapter<SongSection, RecyclerView.ViewHolder> {
        public final SongPickerActivity activity;

        SongPickerAdapter(SongPickerActivity activity) {
            super(new IdDiffCallback<>(SongIdExtractor.INSTANCE));
            this.activity = activity;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_section, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SongSection section = getItem(position);
            Chip chip = (Chip) holder.itemView;
            // The listener is removed before setChecked, so restoring the state of a recycled chip
            // does not fire the previous section's listener and change the selection.
            chip.setOnCheckedChangeListener(null);
            chip.setText(section.name);
            // A chip is checked when its section id is in selectedIds.
            chip.setChecked(activity.viewModel.selectedIds.getValue().contains(section.id));
            chip.setOnCheckedChangeListener(new SongSelectListener(this, section));
        }
    }

    /** The songs; a tap applies a stored song, else downloads it first. */
    public static class SongAdapter extends PagedListAdapter<Song, RecyclerView.ViewHolder> {
        public final SongPickerActivity activity;

        SongAdapter(SongPickerActivity activity) {
            // Rows count as the same item when their Song ids are equal.
            super(new IdDiffCallback<>(item -> ((Song) item).id));
            this.activity = activity;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Song song = getItem(position);
            View view = holder.itemView;
            ((SimpleDraweeView) view.findViewById(R.id.cover)).setImageURI(song.cover);
            ((TextView) view.findViewById(R.id.title)).setText(song.title);
            ((TextView) view.findViewById(R.id.artist)).setText(song.artist);
            // The local name is the song id plus the text after the last dot of the audio URL,
            // e.g. id 7 with ".../a.mp3" gives songs/7.mp3 under files. If there is no dot,
            // lastIndexOf returns -1 and the whole string becomes the extension.
            File file = new File(new File(activity.getFilesDir(), "songs"), song.id + "." + song.audio.substring(song.audio.lastIndexOf(".") + 1));
            // The choice is made at bind time, so a song downloaded in the meantime keeps the
            // download listener until the row is bound again.
            view.setOnClickListener(file.exists() ? new SongSelectClickListener(activity, song, Uri.fromFile(file)) : new SongDownloadClickListener(this, song));
        }
    }
}
