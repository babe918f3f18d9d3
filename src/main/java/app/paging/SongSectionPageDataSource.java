/*
 * Pages through song sections from the API for the Paging library, with no query or ids: every
 * request passes null as the first argument, and only the page number changes. The factory builds
 * a new source on each create() and posts it to sourceLiveData, so observers can reach the live
 * source's loadState. The first load requests page 1 and returns 2 as the next key. Each later
 * load requests params.key and returns params.key + 1.
 */
package app.paging;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.SongSection;
import com.signature.AadiShort.data.models.Wrappers;

import network.api.ApiService;
import app.common.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class SongSectionPageDataSource extends PageKeyedDataSource<Integer, SongSection> {
    /**
     * Goes IDLE, then LOADING per request, then LOADED or ERROR; posted rather than set because
     * loads can run on a background thread.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public static class SongSectionPageDataSourceFactory extends DataSource.Factory<Integer, SongSection> {
        /**
         * Holds the most recently created source. postValue delivers it later on the main thread,
         * so an observer can briefly see the older source.
         */
        public MutableLiveData<SongSectionPageDataSource> sourceLiveData = new MutableLiveData<>();

        /**
         * The factory keeps no filter state, so every source it builds issues the same requests.
         */
        public SongSectionPageDataSourceFactory() {
        }

        @NonNull
        @Override
        public DataSource<Integer, SongSection> create() {
            SongSectionPageDataSource dataSource = new SongSectionPageDataSource();
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, SongSection> callback) {
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<SongSection>> call = MainApplication.retrofit
                .create(ApiService.class)
                .getSongSections(null, 1);
        call.enqueue(new Callback<Wrappers.Paginated<SongSection>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<SongSection>> call, Response<Wrappers.Paginated<SongSection>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // Passing null as the previous key marks page 1 as the start, so Paging has no
                    // earlier page to request through loadBefore.
                    callback.onResult(body.data, null, 2);
                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    // An HTTP error status still comes through onResponse; here it only sets ERROR
                    // and the callback receives no items.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<SongSection>> call, Throwable t) {
                // Covers requests that produced no response, such as connection errors or a body
                // that failed to parse.
                SongSectionPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, SongSection> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, SongSection> callback) {
        // Each loadAfter posts LOADING again, so the state reflects the page currently being
        // fetched, not the whole list.
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<SongSection>> call = MainApplication.retrofit.create(ApiService.class).getSongSections(null, params.key);
        call.enqueue(new Callback<Wrappers.Paginated<SongSection>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<SongSection>> call, Response<Wrappers.Paginated<SongSection>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // Example: when params.key is 3, page 3 is fetched and 4 becomes the key for
                    // the following loadAfter.
                    callback.onResult(body.data, params.key + 1);

                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<SongSection>> call, Throwable t) {
                SongSectionPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }
}
