/*
 * A paged source of clips for the player, built from ApiService.getClips. Both load methods go
 * through load, which posts LOADING, then builds the query from the filter Bundle, the saved
 * languages and the leading clip id. The Retrofit callbacks post LOADED or ERROR and hand the page
 * to paging. The nested Factory keeps first and params and gives each newly created source the
 * same values, and it publishes the newest source so its state can be observed.
 */
package app.paging;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.Wrappers;

import java.util.Arrays;
import java.util.List;

import app.common.LoadState;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import shared.common.AppPreferences;

/**
 * The player's clips, page by page: the first clip (when not 0) leads, then the clips that match
 * the filters of params ("following", "song", "sections", "hashtags"; null means all clips) in the
 * chosen languages.
 */
public class PlayerDataSource extends PageKeyedDataSource<Integer, Clip> {
    /**
     * Starts IDLE. Each load posts LOADING, then LOADED or ERROR, from whichever thread it runs
     * on.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * The id of a clip to put first; 0 means no leading clip.
     */
    public final int first;
    public final Bundle params;

    public PlayerDataSource(int first, Bundle params) {
        this.first = first;
        // Replacing null with Bundle.EMPTY lets load call getBoolean and containsKey with no null
        // checks. Absent keys read as false or null.
        this.params = params != null ? params : Bundle.EMPTY;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Clip> callback) {
        load(1, new Callback<Wrappers.Paginated<Clip>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Clip>> call, Response<Wrappers.Paginated<Clip>> response) {
                if (response.isSuccessful()) {
                    // Page 1 was requested, so there is no previous key and the next key is 2.
                    callback.onResult(response.body().data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    /**
     * Never called, because loadInitial gives a null previous key.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Clip> callback) {
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Clip> callback) {
        load(params.key, new Callback<Wrappers.Paginated<Clip>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Clip>> call, Response<Wrappers.Paginated<Clip>> response) {
                if (response.isSuccessful()) {
                    // The next key is the requested key plus one; for example, key 2 gives 3.
                    callback.onResult(response.body().data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    private void load(int page, Callback<Wrappers.Paginated<Clip>> callback) {
        // Posted before the request, so observers see LOADING for both the initial load and later
        // loads.
        state.postValue(LoadState.LOADING);
        // Every null argument is a filter Retrofit omits. following is sent only when true, so a
        // false flag means no filter rather than "not following". song is sent whenever the key is
        // present, even with value 0. first is sent only when it is non-zero.
        MainApplication.retrofit.create(ApiService.class)
                .getClips(null, null, null, null, params.getBoolean("following") ? true : null, null,
                        params.containsKey("song") ? params.getInt("song") : null, languages(),
                        params.getIntegerArrayList("sections"), params.getStringArrayList("hashtags"),
                        null, null, first != 0 ? first : null, null, null, page, null)
                .enqueue(callback);
    }

    /**
     * The clip languages chosen in LanguageActivity, or null for all.
     */
    public static List<String> languages() {
        String saved = AppPreferences.getString("languages");
        // Splits the saved comma-joined value; for example, "a,b" gives ["a", "b"]. Arrays.asList
        // returns a fixed-size list, so callers must not add to it.
        return saved == null ? null : Arrays.asList(saved.split(","));
    }

    /**
     * first and params are copied as given; a null params is turned into Bundle.EMPTY only when
     * each source is constructed.
     */
    public static class Factory extends DataSource.Factory<Integer, Clip> {
        public final MutableLiveData<PlayerDataSource> sourceLiveData = new MutableLiveData<>();
        public final int first;
        public final Bundle params;

        public Factory(int first, Bundle params) {
            this.first = first;
            this.params = params;
        }

        @Override
        public DataSource<Integer, Clip> create() {
            PlayerDataSource source = new PlayerDataSource(first, params);
            // Posted because paging may call create off the main thread. Observers always see the
            // newest source.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
