/*
 * Handles the result of a comments request. On HTTP 200 it invalidates the current comment data
 * source so the paged list loads again, and on every outcome it dismisses the progress dialog. The
 * response body is closed right away because only the status code is used.
 */
package app.ui.listeners2;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.fragments.CommentsFragment;
import app.paging.CommentDataSource;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsCallback implements Callback<ResponseBody> {
    public final CommentsFragment fragment;
    public final KProgressHUD progressDialog;

    public CommentsCallback(CommentsFragment fragment, KProgressHUD progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null response gives code -1, which never matches 200, so no reload happens.
        int code = response != null ? response.code() : -1;
        if (response != null && response.body() != null) {
            response.body().close();
        }

        // Only exactly 200 triggers a reload; other success codes such as 201 skip it.
        if (code == HttpURLConnection.HTTP_OK) {
            // The LiveData may hold no source yet; then there is nothing to invalidate.
            CommentDataSource dataSource = fragment.viewModel.factory.source.getValue();
            if (dataSource != null) {
                dataSource.invalidate();
            }
        }

        // progressDialog.dismiss() runs on every response and on failure.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();
    }
}
