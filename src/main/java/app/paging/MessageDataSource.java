/*
 * Pages the messages of one conversation from the ApiService, one numbered page per request. The
 * conversation id is set in the Factory, copied into every source it creates, and sent with every
 * call. loadInitial requests page 1 and sets key 2 for the next load. Each loadAfter requests the
 * page in its key and passes on that key plus one. state moves to LOADING before every request and
 * to LOADED or ERROR once Retrofit reports back.
 */
package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.data.models.Wrappers;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.common.LoadState;

import network.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDataSource extends PageKeyedDataSource<Integer, Message> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * Final and set in the constructor. Every request made by this source uses it.
     */
    public final int conversationId;

    // First page; the next key is page 2.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Message> callback) {
        // Posted before the request, so observers can show loading while it runs.
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getMessages(conversationId, 1)
                .enqueue(new Callback<Wrappers.Paginated<Message>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Message>> call, Response<Wrappers.Paginated<Message>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Message> body = response.body();
                            // The null before-key stops backward paging. Key 2 is handed to the
                            // first loadAfter.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // A non-2xx response leaves the callback uncalled, so no messages are
                            // added to the list.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Message>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Message> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Message> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getMessages(conversationId, params.key)
                .enqueue(new Callback<Wrappers.Paginated<Message>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Message>> call, Response<Wrappers.Paginated<Message>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Message> body = response.body();
                            // Example: key 2 fetches page 2 and returns 3, so the next loadAfter
                            // asks for page 3.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Message>> call, Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends DataSource.Factory<Integer, Message> {

        // Last created data source.
        public MutableLiveData<MessageDataSource> source = new MutableLiveData<>();
        public final int conversationId;

        public Factory(int conversationId) {
            this.conversationId = conversationId;
        }

        @Override
        public DataSource<Integer, Message> create() {
            // Each new source gets the same conversation id, so a source recreated after
            // invalidation keeps paging the same conversation.
            MessageDataSource dataSource = new MessageDataSource(conversationId);
            source.postValue(dataSource);
            return dataSource;
        }
    }

    /**
     * The conversation id is the only value the source needs besides its state, which starts at
     * IDLE.
     */
    public MessageDataSource(int conversationId) {
        this.conversationId = conversationId;
    }
}
