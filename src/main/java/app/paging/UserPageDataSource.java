/*
 * Pages through users from the API's getSuggestions call for the Paging library, keyed only by
 * page number with no filter. UserPageDataSourceFactory builds a new source on each create() and
 * posts it to sourceLiveData so observers can track the current source's loadState. loadInitial
 * asks for page 1 and reports 2 as next; each loadAfter asks for params.key and reports params.key
 * + 1, so pages are read forward from the first.
 */
package app.paging;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import network.api.ApiService;
import app.common.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class UserPageDataSource extends PageKeyedDataSource<Integer, User> {
    /**
     * IDLE at first, LOADING while a request runs, then LOADED or ERROR; postValue allows updates
     * from a background load thread.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public static class UserPageDataSourceFactory extends DataSource.Factory<Integer, User> {
        /**
         * Updated with each new source through postValue, so observers see it after a main-thread
         * hop, not immediately.
         */
        public MutableLiveData<UserPageDataSource> sourceLiveData = new MutableLiveData<>();

        public UserPageDataSourceFactory() {
        }

        @NonNull
        @Override
        public DataSource<Integer, User> create() {
            UserPageDataSource dataSource = new UserPageDataSource();
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, User> callback) {
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<User>> call = MainApplication.retrofit
                .create(ApiService.class)
                .getSuggestions(1);
        call.enqueue(new Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // Null as the previous key marks page 1 as the start of the list, so no
                    // backward load is requested; 2 is the first key loadAfter gets.
                    callback.onResult(body.data, null, 2);

                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    // HTTP error statuses arrive in onResponse; this only sets ERROR and the
                    // callback is given no users.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                // Reached when no HTTP response came back, such as on a network error or a failed
                // body conversion.
                UserPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, User> callback) {
        // Posted for every appended page, so LOADING refers to the page being fetched now.
        loadState.postValue(LoadState.LOADING);

        Call<Wrappers.Paginated<User>> call = MainApplication.retrofit.create(ApiService.class).getSuggestions(params.key);
        call.enqueue(new Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                // successful response
                if (response.isSuccessful()) {
                    Wrappers.Collection body = response.body();
                    // Example: params.key 2 loads page 2 and passes 3 on as the next key.
                    callback.onResult(body.data, params.key + 1);

                    loadState.postValue(LoadState.LOADED);
                }

                // not successful? flag error
                else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                UserPageDataSource.this.loadState.postValue(LoadState.ERROR);
            }
        });
    }
}
