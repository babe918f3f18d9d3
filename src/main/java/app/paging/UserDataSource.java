/*
 * Pages a list of users for one user from the ApiService, with a flag that selects which list is
 * requested. Both values are fixed in the Factory, copied into every source it creates, and sent
 * with every call. loadInitial requests page 1 and gives key 2. Each loadAfter requests the page
 * in its key and passes on key plus one. The state LiveData shows LOADING during each request and
 * LOADED or ERROR after it.
 */
package app.paging;

import android.annotation.SuppressLint;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.User;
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
public class UserDataSource extends PageKeyedDataSource<Integer, User> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * Sent as the first argument of every getFollowers call made by this source.
     */
    public final int userId;
    /**
     * Passed unchanged to getFollowers on every page, so one source never switches between the two
     * lists.
     */
    public final boolean followingOnly;

    // First page; the next key is page 2.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, User> callback) {
        // Posted before enqueue. The matching LOADED or ERROR comes from the callback.
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getFollowers(userId, followingOnly, 1)
                .enqueue(new Callback<Wrappers.Paginated<User>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<User> body = response.body();
                            // A null before-key means no backward loads happen. 2 is the key of
                            // the first forward load.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // Without a successful status the callback is not called, so no users
                            // are added.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, User> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, User> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getFollowers(userId, followingOnly, params.key)
                .enqueue(new Callback<Wrappers.Paginated<User>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<User> body = response.body();
                            // Example: key 2 loads page 2 of the same list and stores 3 for the
                            // next request.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends DataSource.Factory<Integer, User> {

        // Last created data source.
        public MutableLiveData<UserDataSource> source = new MutableLiveData<>();
        public final int userId;
        public final boolean followingOnly;

        public Factory(int userId, boolean followingOnly) {
            this.userId = userId;
            this.followingOnly = followingOnly;
        }

        @Override
        public DataSource<Integer, User> create() {
            // Both the user id and the flag go to every source, so one recreated after
            // invalidation requests the same list.
            UserDataSource dataSource = new UserDataSource(userId, followingOnly);
            source.postValue(dataSource);
            return dataSource;
        }
    }

    /**
     * Both parameters are stored final; the state starts IDLE from its initialiser.
     */
    public UserDataSource(int userId, boolean followingOnly) {
        this.userId = userId;
        this.followingOnly = followingOnly;
    }
}
