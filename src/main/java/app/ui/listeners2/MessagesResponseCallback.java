/*
 * Handles the reply to a messages request. The body is closed without being read. A successful
 * status invalidates the current message data source so paging reloads, then marks the fragment's
 * refresh state as refreshed.
 */
package app.ui.listeners2;

import com.signature.AadiShort.fragments.MessagesFragment;

import app.paging.MessageDataSource;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesResponseCallback implements Callback<ResponseBody> {

    public final MessagesFragment fragment;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The body is closed on every response, success or not, because nothing here reads it.
        if (response != null) {
            if (response.body() != null) {
                response.body().close();
            }
        }

        // Nothing happens unless isSuccessful() holds. The flag below is set even when no source
        // exists yet.
        if (response != null && response.isSuccessful()) {
            MessageDataSource source = fragment.viewModel.factory.source.getValue();
            if (source != null) {
                source.invalidate();
            }

            fragment.refreshState.refreshed = true;
        }
    }

    /**
     * Network failures do nothing: there is no reload and the refreshed flag keeps its value.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    public MessagesResponseCallback(final MessagesFragment fragment) {
        this.fragment = fragment;
    }
}
