package app.ui.listeners2;

import com.signature.AadiShort.fragments.ProfileFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for raw bodies; by default on Android it runs on the main thread.
 */
public class ProfileResponseCallback implements Callback<ResponseBody> {

    public ProfileResponseCallback(ProfileFragment fragment) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
    }
}
