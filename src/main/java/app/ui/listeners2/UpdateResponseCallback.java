package app.ui.listeners2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback; Retrofit on Android delivers onResponse and onFailure on the main thread by
 * default.
 */
public class UpdateResponseCallback implements Callback<ResponseBody> {

    public UpdateResponseCallback(ProfileFragmentPresenter presenter) {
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
