package app.ui.listeners2;

import com.signature.AadiShort.fragments.ProfileFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for raw bodies; by default on Android it runs on the main thread.
 * A successful follow, unfollow or block reloads the profile, so the header shows the new state.
 */
public class ProfileResponseCallback implements Callback<ResponseBody> {
    public final ProfileFragment fragment;

    public ProfileResponseCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null && response.isSuccessful()) {
            response.body().close();
            fragment.loadProfile(true);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
    }
}
