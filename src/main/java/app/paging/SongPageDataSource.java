/*
 * Loads songs page by page from the API for the Paging library, filtered by a query string and an
 * id set that are fixed when each source is built. The nested factory builds a fresh source each
 * time Paging asks for one and publishes it through sourceLiveData, so observers can follow the
 * current source's loadState. loadInitial fetches page 1 and gives Paging 2 as the next key; each
 * loadAfter fetches the page it is handed and returns that number plus one, so pages are read
 * strictly forward from 1.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.data.models.Wrappers;

import network.api.ApiService;
import app.common.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongPageDataSource extends PageKeyedDataSource<Integer, Song> {
    /**
     * Starts at IDLE, becomes LOADING when a request is sent, then LOADED or ERROR; postValue is
     * used because Paging may call the load methods off the main thread.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public final String query;
    public final Iterable<Integer> ids;

    public static class SongPageDataSourceFactory extends DataSource.Factory<Integer, Song> {
        public MutableLiveData<SongPageDataSource> sourceLiveData = new MutableLiveData<>();
        public Iterable<Integer> ids = null;
        public String query = null;

        /**
         * The values live in public fields and are read on every create(), so a changed query or
         * id set only reaches the next source built after the current one is invalidated.
         */
        public SongPageDataSourceFactory(Iterable<Integer> ids, String query) {
            this.ids = ids;
            this.query = query;
        }

        @NonNull
        @Override
        public DataSource<Integer, Song> create() {
            SongPageDataSource dataSource = new SongPageDataSource(ids, query);
            // postValue hands the source to observers asynchronously, so for a moment after
            // create() returns they may still see the previous source.
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }

    public SongPageDataSource(Iterable<Integer> ids, String query) {
        this.ids = ids;
        this.query = query;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, Song> callback) {
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<Song>> call = MainApplication.retrofit.create(ApiService.class).getSongs(query, ids, 1);
        call.enqueue(new Callback<Wrappers.Paginated<Song>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Song>> call, Response<Wrappers.Paginated<Song>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // A null previous key tells Paging that nothing comes before page 1, which is
                    // why loadBefore never has to fetch; the 2 arrives as params.key in the first
                    // loadAfter.
                    callback.onResult(body.data, null, 2);
                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    // Non-2xx replies land in onResponse, not onFailure; only the state changes
                    // here and no items are passed to the callback.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Song>> call, Throwable t) {
                // Reached when no HTTP response arrived at all, for example on a network error or
                // when the body could not be converted.
                SongPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Song> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, Song> callback) {
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<Song>> call = MainApplication.retrofit.create(ApiService.class).getSongs(query, ids, params.key);
        call.enqueue(new Callback<Wrappers.Paginated<Song>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Song>> call, Response<Wrappers.Paginated<Song>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // Example: key 2 requests page 2 and passes 3 on, which becomes params.key in
                    // the next loadAfter call.
                    callback.onResult(body.data, params.key + 1);

                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Song>> call, Throwable t) {
                SongPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }
}
