/*
 * Keeps at most one hashtag search pending: each new query cancels the previous call before it
 * enqueues another, and only a successful reply replaces the adapter's list. onResponse writes
 * through the adapter field, so instantiateAdapter must have run before any reply arrives.
 */
package app.autocomplete;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Hashtag;
import com.signature.AadiShort.data.models.Wrappers;

import network.api.ApiService;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Queries the hashtag API as the user types and pushes the results into the adapter created by
 * instantiateAdapter().
 */
public class HashtagAutocomplete extends RecyclerViewPresenter<Hashtag> {
    public final Context context;
    /**
     * Call for the latest query. It is cancelled when a newer query arrives, so an older reply
     * cannot overwrite newer suggestions.
     */
    public Call<Wrappers.Paginated<Hashtag>> pendingCall;
    public HashtagAdapter adapter;

    public HashtagAutocomplete(final Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public void onQuery(final CharSequence input) {
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        // Sends the typed text plus the fixed argument 1; enqueue runs the request in the
        // background and delivers the reply later through the callback.
        pendingCall = MainApplication.retrofit.create(ApiService.class).getHashtags(input.toString(), 1);
        pendingCall.enqueue(new Callback<Wrappers.Paginated<Hashtag>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Hashtag>> call, Response<Wrappers.Paginated<Hashtag>> response) {
                // Unsuccessful replies and failures leave the previous suggestions in place; a
                // successful reply swaps in the whole new list.
                if (response.isSuccessful()) {
                    adapter.hashtags = response.body().data;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Hashtag>> call, Throwable t) {
            }
        });
    }

    @Override
    public RecyclerView.Adapter<?> instantiateAdapter() {
        adapter = new HashtagAdapter(context, new HashtagPresenterCallback(this));
        return adapter;
    }
}
