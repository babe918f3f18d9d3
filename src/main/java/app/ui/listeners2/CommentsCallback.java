package app.ui.listeners2;

import com.signature.AadiShort.fragments.CommentsFragment;
import app.paging.CommentDataSource;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsCallback implements Callback<ResponseBody> {
    public final CommentsFragment fragment;
    public final g.s.a.e_2 callback;

    public CommentsCallback(CommentsFragment fragment, g.s.a.e_2 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null response becomes -1, which never matches HTTP_OK.
        int code = response != null ? response.code() : -1;
        if (response != null && response.body() != null) {
            response.body().close();
        }

        // Only status 200 invalidates the comments source. Other success codes do not trigger a
        // reload.
        if (code == HttpURLConnection.HTTP_OK) {
            CommentDataSource dataSource = fragment.viewModel.factory.source.getValue();
            if (dataSource != null) {
                dataSource.invalidate();
            }
        }

        // callback.a() runs on every response and on failure.
        callback.a();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.a();
    }
}
