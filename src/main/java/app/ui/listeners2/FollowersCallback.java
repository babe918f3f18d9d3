/*
 * Retrofit callback for follower requests that does nothing with the result: a response only has
 * its body closed, and neither the status nor a failure changes any state.
 */
package app.ui.listeners2;

import com.signature.AadiShort.fragments.FollowersFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowersCallback implements Callback<ResponseBody> {

    public FollowersCallback(FollowersFragment fragment) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            if (response.body() != null) {
                // Closing the body releases the underlying OkHttp connection.
                response.body().close();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
