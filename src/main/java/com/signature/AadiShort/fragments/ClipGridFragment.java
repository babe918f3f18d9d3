/*
 * Shows a paged grid of clips for the filters passed in the arguments, with pull-to-refresh, empty
 * and loading views and an optional song header. ClipGridViewModel owns the paging pipeline. Each
 * time the list is invalidated, ClipSource.Factory creates and publishes a new ClipSource, and
 * LivePagedListBuilder turns each source into a PagedList. state follows the load state of the
 * current source. The fragment observes items into ClipAdapter, state into the refresh observer
 * and song into the header binder; a pull-to-refresh invalidates the current source, so loading
 * starts again from page 1.
 */
package com.signature.AadiShort.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.data.models.Wrappers;

import java.io.File;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.PlayerDataSource;
import app.ui.listeners2.ClipClickListener;
import app.ui.listeners2.ClipGridRefreshObserver;
import app.ui.listeners2.ClipIdMapper;
import app.ui.listeners2.ClipItemBinder;
import app.ui.listeners2.ClipListObserver2;
import app.ui.listeners2.MainActivityClickListener;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clips filtered by the "params" argument ("user", "song", "sections", "hashtags"), under the
 * song's header when "song" is given.
 */
public class ClipGridFragment extends Fragment {
    /**
     * The bundle may be null, which ClipSource treats as no filters.
     */
    public Bundle bundle;
    public MainActivity.MainViewModel session;
    public ClipGridViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bundle = requireArguments().getBundle("params");
        session = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        viewModel = new ViewModelProvider(this).get(ClipGridViewModel.class);
        // The view model survives view recreation, so the pipeline and the song request are set up
        // only once. load must run before the observers below, because it assigns items and state.
        if (viewModel.items == null) {
            viewModel.load(bundle);
        }
        ((TextView) view.findViewById(R.id.title)).setText(requireArguments().getString("title"));
        view.findViewById(R.id.back).setOnClickListener(v -> ((MainActivity) requireActivity()).goBack());
        ClipAdapter adapter = new ClipAdapter(this);
        ((RecyclerView) view.findViewById(R.id.clips)).setAdapter(adapter);
        viewModel.items.observe(getViewLifecycleOwner(), new ClipListObserver2(adapter));
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        // Invalidating the current source makes the factory create a new one that starts again
        // from page 1. Until the first source has been posted there is nothing to refresh.
        swipe.setOnRefreshListener(() -> {
            ClipSource source = viewModel.factory.source.getValue();
            if (source != null) {
                source.invalidate();
            }
        });
        viewModel.state.observe(getViewLifecycleOwner(), new ClipGridRefreshObserver(this, swipe, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
        view.findViewById(R.id.record).setOnClickListener(new MainActivityClickListener(this));
        viewModel.song.observe(getViewLifecycleOwner(), new ClipItemBinder(this, view.findViewById(R.id.song), view.findViewById(R.id.cover),
                view.findViewById(R.id.song_title), view.findViewById(R.id.song_subtitle), view.findViewById(R.id.use), view.findViewById(R.id.details)));
    }

    public void onSongDownloaded(Song song, File file) {
        selectSong(song, file);
    }

    /**
     * Opens the recorder with the song and its file, as the song picker hands them over.
     */
    public void selectSong(Song song, File file) {
        // The song object and a file Uri of its audio are sent as separate extras.
        startActivity(new Intent(requireContext(), RecorderActivity.class)
                .putExtra("song", song)
                .putExtra("audio", Uri.fromFile(file)));
    }

    public static class ClipGridViewModel extends ViewModel {
        /**
         * Never set when params holds no song, so the header observer is not called; set to null
         * when the request fails.
         */
        public final MutableLiveData<Song> song = new MutableLiveData<>();
        /**
         * factory, items and state are null until load assigns them.
         */
        public ClipSource.Factory factory;
        public LiveData<PagedList<Clip>> items;
        public LiveData<LoadState> state;

        void load(@Nullable Bundle params) {
            factory = new ClipSource.Factory(params);
            // 15 is the PagedList page size, which also sets how close to the end the next page is
            // requested; how many clips a page actually holds is up to the server.
            items = new LivePagedListBuilder<>(factory, 15).build();
            // switchMap follows whichever source is current, so after a refresh state reports the
            // new source's IDLE and LOADING instead of the old source's last value.
            state = Transformations.switchMap(factory.source, source -> source.state);
            if (params != null && params.containsKey("song")) {
                MainApplication.retrofit.create(ApiService.class).getSong(params.getInt("song")).enqueue(new Callback<Wrappers.Single<Song>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Single<Song>> call, Response<Wrappers.Single<Song>> response) {
                        // An error status clears the header just as a network failure does.
                        song.setValue(response.isSuccessful() ? response.body().data : null);
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Single<Song>> call, Throwable t) {
                        song.setValue(null);
                    }
                });
            }
        }
    }

    /**
     * Pages of clips for the filters in params, by page number from 1 upward.
     */
    public static class ClipSource extends PageKeyedDataSource<Integer, Clip> {
        /**
         * Starts at IDLE; every page load moves it to LOADING and then to LOADED or ERROR, and all
         * pages of one source share this value.
         */
        public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
        public final Bundle params;

        public ClipSource(@Nullable Bundle params) {
            // A null bundle becomes Bundle.EMPTY, so the lookups in load need no null checks and
            // find no filters.
            this.params = params != null ? params : Bundle.EMPTY;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Clip> callback) {
            // The first page is always page 1, and the requested load size is ignored.
            load(1, callback, null);
        }

        /**
         * loadInitial passes null as the previous key, so paging never asks for earlier pages and
         * this is not called.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Clip> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Clip> callback) {
            // params.key is the page + 1 that the previous result handed on; after page 3 it is 4.
            load(params.key, null, callback);
        }

        /**
         * Exactly one of initial and after is non-null: initial for page 1, after for every later
         * page.
         */
        private void load(int page, LoadInitialCallback<Integer, Clip> initial, LoadCallback<Integer, Clip> after) {
            // postValue works from any thread, whichever thread paging or the network callback is
            // on.
            state.postValue(LoadState.LOADING);
            // getInt would return 0 for a missing key, so a missing filter is passed as null
            // instead.
            Integer user = params.containsKey("user") ? params.getInt("user") : null;
            Integer song = params.containsKey("song") ? params.getInt("song") : null;
            // Only user, song, languages, sections, hashtags and the page number are filled in;
            // every other query argument is null.
            MainApplication.retrofit.create(ApiService.class)
                    .getClips(null, null, null, null, null, user, song, PlayerDataSource.languages(), params.getIntegerArrayList("sections"),
                            params.getStringArrayList("hashtags"), null, null, null, null, null, page, null)
                    .enqueue(new Callback<Wrappers.Paginated<Clip>>() {
                        @Override
                        public void onResponse(Call<Wrappers.Paginated<Clip>> call, Response<Wrappers.Paginated<Clip>> response) {
                            if (response.isSuccessful()) {
                                if (initial != null) {
                                    // The null previous key closes the backward direction, and
                                    // page + 1 becomes the key for the next loadAfter.
                                    initial.onResult(response.body().data, null, page + 1);
                                } else {
                                    after.onResult(response.body().data, page + 1);
                                }
                                state.postValue(LoadState.LOADED);
                            } else {
                                // On an error no paging callback is called, so paging waits on
                                // this page until a refresh invalidates the source.
                                state.postValue(LoadState.ERROR);
                            }
                        }

                        @Override
                        public void onFailure(Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                            state.postValue(LoadState.ERROR);
                        }
                    });
        }

        public static class Factory extends DataSource.Factory<Integer, Clip> {
            /**
             * Every new source is posted here; the fragment uses it to find the source to
             * invalidate, and the view model uses it to follow the source's state.
             */
            public final MutableLiveData<ClipSource> source = new MutableLiveData<>();
            public final Bundle params;

            public Factory(@Nullable Bundle params) {
                this.params = params;
            }

            @NonNull
            @Override
            public DataSource<Integer, Clip> create() {
                ClipSource dataSource = new ClipSource(params);
                // create may run off the main thread, so postValue is used. The value arrives a
                // little later, and until then the fragment may find no source.
                source.postValue(dataSource);
                return dataSource;
            }
        }
    }

    public static class ClipHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView thumbnail;

        public ClipHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }

        public void bind(Clip clip, View.OnClickListener listener) {
            // SimpleDraweeView loads the screenshot from its address, given here as a string.
            thumbnail.setImageURI(clip.screenshot);
            itemView.setOnClickListener(listener);
        }
    }

    public static class ClipAdapter extends PagedListAdapter<Clip, ClipHolder> {
        public final ClipGridFragment fragment;

        public ClipAdapter(ClipGridFragment fragment) {
            // PagedListAdapter uses this diff callback to work out which clips changed between two
            // PagedLists.
            super(new IdDiffCallback<>(ClipIdMapper.INSTANCE));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public ClipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ClipHolder holder, int position) {
            // getItem also tells the PagedList which position is shown, and that is what triggers
            // the next page near the end. No item count is passed to paging, so there are no
            // placeholders.
            Clip clip = getItem(position);
            holder.bind(clip, new ClipClickListener(this, clip));
        }
    }
}
