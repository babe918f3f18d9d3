/*
 * Keeps at most one user search pending: each query cancels the previous call, enqueues a new one,
 * and on success replaces the adapter's list. The adapter field is read inside onResponse, so
 * instantiateAdapter must have run before any reply arrives.
 */
package app.autocomplete;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import network.api.ApiService;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Queries the user API as the user types and pushes the results into the adapter created by
 * instantiateAdapter().
 */
public class UserAutocomplete extends RecyclerViewPresenter<User> {
    public final Context context;
    /**
     * Call for the most recent query. It is cancelled when the next query comes in, so a stale
     * reply cannot replace newer results.
     */
    public Call<Wrappers.Paginated<User>> pendingCall;
    public UserAdapter adapter;

    public UserAutocomplete(final Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public void onQuery(final CharSequence input) {
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        // Sends the typed text plus the fixed argument 1; the reply arrives asynchronously through
        // the enqueued callback.
        pendingCall = MainApplication.retrofit.create(ApiService.class).getUsers(input.toString(), 1);
        pendingCall.enqueue(new Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                // Unsuccessful replies and failures leave the current list untouched; a successful
                // reply replaces it entirely.
                if (response.isSuccessful()) {
                    adapter.users = response.body().data;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
            }
        });
    }

    @Override
    public RecyclerView.Adapter<?> instantiateAdapter() {
        adapter = new UserAdapter(context, new UserPresenterCallback(this));
        return adapter;
    }
}
