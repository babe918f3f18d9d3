/*
 * Handles the current user fetch. A successful response stores its data in the main activity's
 * view model, and in every outcome, failure included, the load state is set to LOADED.
 */
package app.ui.listeners;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import app.common.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLoadCallback implements Callback<Wrappers.Single<User>> {
    public final MainActivity activity;

    public UserLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        activity.viewModel.state.setValue(LoadState.LOADED);
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        if (response != null && response.isSuccessful()) {
            activity.viewModel.user.setValue(response.body().data);
        }
        // This is outside the success check, so an HTTP error response also ends the loading state
        // while the stored user stays unchanged.
        activity.viewModel.state.setValue(LoadState.LOADED);
    }
}
