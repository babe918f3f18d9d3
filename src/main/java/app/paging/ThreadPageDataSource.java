/*
 * Pages through threads from the API for the Paging library; the only request parameter is the
 * page number. The factory builds a new source per create() call and posts it to sourceLiveData,
 * so callers can reach the current source's loadState. loadInitial requests page 1 and reports 2
 * as the next key, and each loadAfter requests params.key and reports params.key + 1, so pages
 * advance one at a time from the start.
 */
package app.paging;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Thread;
import com.signature.AadiShort.data.models.Wrappers;

import network.api.ApiService;
import app.common.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class ThreadPageDataSource extends PageKeyedDataSource<Integer, Thread> {
    /**
     * IDLE until the first request; each request posts LOADING and then LOADED or ERROR, using
     * postValue because loads may run off the main thread.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public static class ThreadPageDataSourceFactory extends DataSource.Factory<Integer, Thread> {
        /**
         * Receives every source the factory creates; postValue makes the update reach observers
         * later on the main thread.
         */
        public MutableLiveData<ThreadPageDataSource> sourceLiveData = new MutableLiveData<>();

        public ThreadPageDataSourceFactory() {
        }

        @NonNull
        @Override
        public DataSource<Integer, Thread> create() {
            ThreadPageDataSource dataSource = new ThreadPageDataSource();
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, Thread> callback) {
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<Thread>> call = MainApplication.retrofit
                .create(ApiService.class)
                .getThreads(1);
        call.enqueue(new Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Thread>> call, Response<Wrappers.Paginated<Thread>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // A null previous key means no page precedes page 1, so Paging never needs
                    // loadBefore; the 2 is the first key loadAfter sees.
                    callback.onResult(body.data, null, 2);
                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    // Error status codes come through onResponse; only the state changes here and
                    // the callback gets no threads.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                // Invoked when there was no HTTP response, for example when the connection fails
                // or the body cannot be converted.
                ThreadPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Thread> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, Thread> callback) {
        // LOADING is posted again for each appended page, so the state describes the latest
        // request only.
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<Thread>> call = MainApplication.retrofit.create(ApiService.class).getThreads(params.key);
        call.enqueue(new Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Thread>> call, Response<Wrappers.Paginated<Thread>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // Example: params.key 4 fetches page 4 and hands 5 back as the next key.
                    callback.onResult(body.data, params.key + 1);

                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                ThreadPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }
}
