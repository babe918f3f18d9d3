/*
 * Pages the current user's notifications from the ApiService, one numbered page per request; no id
 * or filter is passed. loadInitial requests page 1 and gives the list key 2. loadAfter requests
 * the page in its key and returns that key plus one. Both post LOADING, then LOADED on a
 * successful response, or ERROR on an HTTP error or a network failure. Factory creates a new
 * source on each create call and publishes it through source.
 */
package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Notification;
import com.signature.AadiShort.data.models.Wrappers;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.common.LoadState;

import network.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDataSource extends PageKeyedDataSource<Integer, Notification> {
    /**
     * Observers read loading progress from this LiveData. It starts IDLE and is updated only from
     * the load methods and their callbacks.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // First page; the next key is page 2.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Notification> callback) {
        state.postValue(LoadState.LOADING);
        // The request takes only a page number, so every page comes from the same notification
        // list.
        MainApplication.container.get(ApiService.class)
                .getNotifications(1)
                .enqueue(new Callback<Wrappers.Paginated<Notification>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Notification>> call, Response<Wrappers.Paginated<Notification>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Notification> body = response.body();
                            // No previous key means nothing is loaded before page 1. Key 2 goes to
                            // loadAfter.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // An unsuccessful response delivers no page; state moving to ERROR is
                            // the only outcome.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Notification>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Notification> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Notification> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getNotifications(params.key)
                .enqueue(new Callback<Wrappers.Paginated<Notification>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Notification>> call, Response<Wrappers.Paginated<Notification>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Notification> body = response.body();
                            // Example: key 4 fetches page 4 and hands back 5.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Notification>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends DataSource.Factory<Integer, Notification> {

        // Last created data source.
        public MutableLiveData<NotificationDataSource> source = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Notification> create() {
            // The source needs no arguments, so each create returns a new, independent instance.
            NotificationDataSource dataSource = new NotificationDataSource();
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
