/*
 * Retrofit callback for a request whose body is never read. It closes the body, dismisses the
 * progress HUD, and on a 200 answer posts an UploadSuccessEvent to the default EventBus.
 */
package app.ui.listeners2;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;

import app.events.UploadSuccessEvent;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * progressDialog.dismiss() runs on every response and on every failure. A null response counts as
 * status -1.
 */
public class ApiCallback implements Callback<ResponseBody> {
    public final KProgressHUD progressDialog;

    public ApiCallback(ClipDetailFragment clipDetailFragment, KProgressHUD progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int statusCode = response != null ? response.code() : -1;
        if (response != null && response.body() != null) {
            // Closing the body frees the underlying connection, since its content is not needed.
            response.body().close();
        }
        progressDialog.dismiss();
        // Only exactly 200 counts, so other success codes such as 201 or 204 post nothing.
        if (statusCode == 200) {
            EventBus.getDefault().post(new UploadSuccessEvent());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();
    }
}
