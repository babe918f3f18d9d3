/*
 * Retrofit callback for message thread actions such as block toggling. It closes any response body
 * and then reloads the fragment's messages.
 */
package app.ui.listeners2;

import com.signature.AadiShort.fragments.MessagesFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Messages reload only when isSuccessful() holds. Failures and other responses leave the list
 * unchanged.
 */
public class MessagesCallback implements Callback<ResponseBody> {

    public final MessagesFragment fragment;

    public MessagesCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            if (response.body() != null) {
                // Closing the body frees the connection even though its content is never read.
                response.body().close();
            }
        }
        if (response != null && response.isSuccessful()) {
            fragment.reloadMessages();
        }
    }

    /**
     * Network failures are ignored without any feedback.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
