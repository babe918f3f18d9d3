/*
 * Reports the result of the splash user request to the splash activity in one call: the user on
 * success, or null for a missing or unsuccessful response or a network failure.
 */
package app.ui.listeners;

import com.signature.AadiShort.activities.SplashActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashUserCallback implements Callback<Wrappers.Single<User>> {
    public final SplashActivity activity;

    public SplashUserCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        User user;
        // Any status outside 200 to 299 counts as unsuccessful, so the activity cannot tell it
        // apart from a network failure.
        if (response == null || !response.isSuccessful()) user = null;
        else user = response.body().data;
        activity.onUserLoaded(user);
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        activity.onUserLoaded(null);
    }
}
