package app.ui.listeners2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for raw bodies; on Android, Retrofit calls both methods on the main thread by
 * default.
 */
public class ActionResponseCallback implements Callback<ResponseBody> {

    public ActionResponseCallback(ProfileFragmentPresenter presenter) {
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
