/*
 * Fetches stickers from the API one page at a time for the Paging library, narrowed by a query
 * string and an id set captured when each source is constructed. StickerPageDataSourceFactory
 * makes a new source whenever Paging requests one and posts it to sourceLiveData, which lets the
 * UI watch that source's loadState. Keys are page numbers: loadInitial asks for page 1 and reports
 * 2 as next, and every loadAfter asks for params.key and reports params.key + 1, so the list only
 * grows forward.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Sticker;
import com.signature.AadiShort.data.models.Wrappers;

import network.api.ApiService;
import app.common.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerPageDataSource extends PageKeyedDataSource<Integer, Sticker> {
    /**
     * Moves from IDLE to LOADING on each request, then to LOADED or ERROR; postValue keeps this
     * usable from whatever thread Paging loads on.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public final String query;
    public final Iterable<Integer> ids;

    /**
     * query and ids stay public and mutable; create() reads them each time, so edits apply only to
     * sources made afterwards, since a built source holds final copies of the references.
     */
    public static class StickerPageDataSourceFactory extends DataSource.Factory<Integer, Sticker> {
        public MutableLiveData<StickerPageDataSource> sourceLiveData = new MutableLiveData<>();
        public String query;
        public Iterable<Integer> ids;

        public StickerPageDataSourceFactory(Iterable<Integer> ids, String query) {
            this.query = query;
            this.ids = ids;
        }

        @NonNull
        @Override
        public DataSource<Integer, Sticker> create() {
            StickerPageDataSource dataSource = new StickerPageDataSource(ids, query);
            // Observers get the new source asynchronously through postValue, not at the moment
            // create() returns.
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }

    public StickerPageDataSource(Iterable<Integer> ids, String query) {
        this.ids = ids;
        this.query = query;
    }


    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, Sticker> callback) {
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<Sticker>> call = MainApplication.retrofit
                .create(ApiService.class)
                .getStickers(query, ids, 1);
        call.enqueue(new Callback<Wrappers.Paginated<Sticker>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Sticker>> call, Response<Wrappers.Paginated<Sticker>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // The null before-key says page 1 is the first page, so no backward loading is
                    // triggered; 2 is what the first loadAfter receives.
                    callback.onResult(body.data, null, 2);
                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    // Non-2xx status codes still reach onResponse; this branch only flags ERROR
                    // and passes no stickers to the callback.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Sticker>> call, Throwable t) {
                // Runs when the request did not yield an HTTP response at all, such as a network
                // failure or a conversion error.
                StickerPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Sticker> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, Sticker> callback) {
        // LOADING is posted for every appended page, so the state tracks the most recent request.
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<Sticker>> call = MainApplication.retrofit.create(ApiService.class).getStickers(query, ids, params.key);
        call.enqueue(new Callback<Wrappers.Paginated<Sticker>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Sticker>> call, Response<Wrappers.Paginated<Sticker>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // Example: with params.key 2, page 2 is requested and 3 is returned as the
                    // next key.
                    callback.onResult(body.data, params.key + 1);

                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Sticker>> call, Throwable t) {
                StickerPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }
}
