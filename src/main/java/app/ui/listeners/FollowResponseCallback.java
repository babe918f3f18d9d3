/*
 * Retrofit callback for a follow request whose only work is closing the response body; it keeps no
 * reference to the activity.
 */
package app.ui.listeners;

import com.signature.AadiShort.activities.SuggestionsActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The follow was shown at once, so neither outcome changes any state; the body is closed.
 */
public class FollowResponseCallback implements Callback<ResponseBody> {

    public FollowResponseCallback(SuggestionsActivity activity) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Closing the body frees the underlying connection. Error bodies are not closed here.
        if (response.body() != null) {
            response.body().close();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
