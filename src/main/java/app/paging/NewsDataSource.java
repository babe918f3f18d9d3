/*
 * A paged source of news articles from ApiService.getArticles, in pages of 15 with integer page
 * numbers as keys. Both load methods post LOADING before the request and LOADED or ERROR when it
 * ends, through the shared state LiveData. The nested Factory creates a new source each time
 * paging asks and publishes the newest one, so observers can reach that source's state.
 */
package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Article;
import com.signature.AadiShort.data.models.Wrappers;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.common.LoadState;

import network.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDataSource extends PageKeyedDataSource<Integer, Article> {
    /**
     * Starts IDLE. Each load sets LOADING, then LOADED or ERROR.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // First page of 15 articles of every section; the next key is page 2.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Article> callback) {
        // postValue works from the paging background thread and from the Retrofit callback alike.
        // Posts that come close together may reach observers as only the last value.
        state.postValue(LoadState.LOADING);
        MainApplication.retrofit.create(ApiService.class)
                .getArticles(null, null, 1, 15)
                .enqueue(new Callback<Wrappers.Paginated<Article>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Article>> call, Response<Wrappers.Paginated<Article>> response) {
                        if (response.isSuccessful()) {
                            // A null previous key means paging never calls loadBefore. The next
                            // key is 2 because this request asked for page 1.
                            callback.onResult(response.body().data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // On failure the callback is never called, so paging gets no initial
                            // page from this source.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Article>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Stays empty: loadInitial returns no previous key, so paging has no reason to call this.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Article> callback) {

    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Article> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.retrofit.create(ApiService.class)
                .getArticles(null, null, params.key, 15)
                .enqueue(new Callback<Wrappers.Paginated<Article>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Article>> call, Response<Wrappers.Paginated<Article>> response) {
                        if (response.isSuccessful()) {
                            // The next key is always one more than this one; for example, key 3
                            // loads page 3 and returns 4.
                            callback.onResult(response.body().data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // Without onResult, paging does not move past this page for this
                            // source.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Article>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Paging calls create for the first list and again after every invalidate, so each source is
     * used for only one run.
     */
    public static class Factory extends DataSource.Factory<Integer, Article> {

        // Last created data source.
        public final MutableLiveData<NewsDataSource> sourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Article> create() {
            NewsDataSource dataSource = new NewsDataSource();
            // Posted rather than set, because create may run off the main thread.
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }
}
