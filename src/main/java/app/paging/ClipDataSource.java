/*
 * Feeds a paged list of clip sections from the ApiService, one numbered page per request.
 * loadInitial asks for page 1 and gives the list key 2. Each loadAfter asks for the page in its
 * key and passes on key plus one, so keys climb 2, 3, 4 as the list scrolls. Both methods post
 * LOADING to the shared state before the request, then LOADED or ERROR when it ends. Factory
 * builds a new source each time the paging library calls create, and publishes it so observers can
 * follow that source's state.
 */
package app.paging;

import android.annotation.SuppressLint;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.ClipSection;
import com.signature.AadiShort.data.models.Wrappers;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.common.LoadState;

import network.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class ClipDataSource extends PageKeyedDataSource<Integer, ClipSection> {
    /**
     * Starts IDLE and changes only inside the load methods. postValue delivers on the main thread,
     * and if several values are posted close together, observers may see only the last one.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // First page; the next key is page 2.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, ClipSection> callback) {
        state.postValue(LoadState.LOADING);
        // Both requests in this class pass null as the first argument to getClipSections. Only the
        // page number changes between calls.
        MainApplication.container.get(ApiService.class)
                .getClipSections(null, 1)
                .enqueue(new Callback<Wrappers.Paginated<ClipSection>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<ClipSection>> call, Response<Wrappers.Paginated<ClipSection>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<ClipSection> body = response.body();
                            // A null previous key tells the paging library there is nothing before
                            // this page, so loadBefore is never reached. The 2 becomes params.key
                            // for the first loadAfter.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // On a non-2xx response the callback is not called, so no page is
                            // added and ERROR in state is the only signal.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, ClipSection> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, ClipSection> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getClipSections(null, params.key)
                .enqueue(new Callback<Wrappers.Paginated<ClipSection>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<ClipSection>> call, Response<Wrappers.Paginated<ClipSection>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<ClipSection> body = response.body();
                            // Example: key 3 requests page 3 and hands back 4 as the key for the
                            // following call.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends DataSource.Factory<Integer, ClipSection> {

        // Last created data source.
        public MutableLiveData<ClipDataSource> source = new MutableLiveData<>();

        @Override
        public DataSource<Integer, ClipSection> create() {
            ClipDataSource dataSource = new ClipDataSource();
            // The new source reaches observers of source asynchronously, after create has already
            // returned it to the paging library.
            source.postValue(dataSource);
            return dataSource;
        }
    }

}
