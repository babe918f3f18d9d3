/*
 * Retrofit callback for a clip action on the detail page: the body is closed unread and a 2xx
 * reply refreshes the fragment, while error replies and network failures are silently ignored.
 */
package app.ui.listeners2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionResponseCallback implements Callback<ResponseBody> {

    public final ClipDetailFragment fragment;

    public ActionResponseCallback(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            response.body().close();
        }
        // A success shows the clip's new state on the page.
        if (response.isSuccessful()) {
            fragment.refresh();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
    }
}
