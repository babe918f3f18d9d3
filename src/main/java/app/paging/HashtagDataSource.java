/*
 * Pages hashtag results from the ApiService for a single search term, one numbered page per
 * request. The term is held by the Factory and copied into each source it creates. loadInitial
 * requests page 1 and hands key 2 to the list. loadAfter requests the page in its key and hands
 * back that key plus one. The state LiveData moves to LOADING before each request and to LOADED or
 * ERROR when the response or failure arrives.
 */
package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Hashtag;
import com.signature.AadiShort.data.models.Wrappers;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.common.LoadState;

import network.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HashtagDataSource extends PageKeyedDataSource<Integer, Hashtag> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * Fixed at construction and sent with every page request, so one source pages a single term.
     */
    public final String hashtag;

    // First page; the next key is page 2.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Hashtag> callback) {
        // Set before enqueue. The result arrives later through the Retrofit callback.
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getHashtags(hashtag, 1)
                .enqueue(new Callback<Wrappers.Paginated<Hashtag>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Hashtag>> call, Response<Wrappers.Paginated<Hashtag>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Hashtag> body = response.body();
                            // No key before page 1, so backward loading never starts. 2 is the key
                            // of the next forward load.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // An unsuccessful HTTP status adds no items; only ERROR is posted.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Hashtag> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Hashtag> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getHashtags(hashtag, params.key)
                .enqueue(new Callback<Wrappers.Paginated<Hashtag>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Hashtag>> call, Response<Wrappers.Paginated<Hashtag>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Hashtag> body = response.body();
                            // Example: params.key 5 fetches page 5 and queues key 6.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends DataSource.Factory<Integer, Hashtag> {

        // Last created data source.
        public MutableLiveData<HashtagDataSource> source = new MutableLiveData<>();
        /**
         * Not final: create reads it each time, so a new value affects only sources created after
         * the change.
         */
        public String hashtag;

        public Factory(String hashtag) {
            this.hashtag = hashtag;
        }

        @Override
        public DataSource<Integer, Hashtag> create() {
            // Copies the factory's current term into the new source.
            HashtagDataSource dataSource = new HashtagDataSource(hashtag);
            source.postValue(dataSource);
            return dataSource;
        }
    }

    public HashtagDataSource(String hashtag) {
        this.hashtag = hashtag;
    }
}
