/*
 * Pages through the comments of one clip, fetched from the ApiService one numbered page at a time.
 * The clip id is fixed in the Factory, copied into each source it creates, and sent with every
 * request. loadInitial fetches page 1 and gives the list key 2. loadAfter fetches the page named
 * by its key and returns that key plus one. Every request posts LOADING to state, then LOADED on a
 * successful response, or ERROR on an HTTP error or a failed call.
 */
package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Comment;
import com.signature.AadiShort.data.models.Wrappers;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.common.LoadState;

import network.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDataSource extends PageKeyedDataSource<Integer, Comment> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * Set once in the constructor and sent with both the first-page and later-page requests, so a
     * source never mixes comments from different clips.
     */
    public final int clipId;

    // First page; the next key is page 2.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Comment> callback) {
        // Posted before the request is queued, so the UI can show progress while the call is in
        // flight.
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getClipComments(clipId, 1)
                .enqueue(new Callback<Wrappers.Paginated<Comment>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Comment>> call, Response<Wrappers.Paginated<Comment>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Comment> body = response.body();
                            // A null before-key ends paging backwards. Key 2 is what loadAfter
                            // receives next.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // Only the state changes here; the callback gets no result, so the
                            // list stays as it was.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Comment>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Comment> callback) {
    }

    // Page given by the key; the next key is the following page.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Comment> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getClipComments(clipId, params.key)
                .enqueue(new Callback<Wrappers.Paginated<Comment>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Comment>> call, Response<Wrappers.Paginated<Comment>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Comment> body = response.body();
                            // Example: with params.key 2, page 2 of the clip's comments is
                            // delivered and key 3 is stored for the next load.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Comment>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends DataSource.Factory<Integer, Comment> {
        // Last created data source.
        public MutableLiveData<CommentDataSource> source = new MutableLiveData<>();

        /**
         * Copied into every source this factory creates, so all of them load comments for the same
         * clip.
         */
        public final int clipId;

        public Factory(int clipId) {
            this.clipId = clipId;
        }

        @Override
        public DataSource<Integer, Comment> create() {
            // Passes the factory's clipId on, so a source recreated after invalidation still loads
            // the same clip.
            CommentDataSource dataSource = new CommentDataSource(clipId);
            source.postValue(dataSource);
            return dataSource;
        }
    }

    /**
     * The clip id is the only input; the state starts at IDLE from its field initialiser.
     */
    public CommentDataSource(int clipId) {
        this.clipId = clipId;
    }
}
