/*
 * Handles the reply to a notifications request. The body is closed unread, and a successful status
 * invalidates the current notification data source so paging reloads. Unlike the messages
 * callback, no refresh flag is set.
 */
package app.ui.listeners2;

import com.signature.AadiShort.fragments.NotificationsFragment;

import app.paging.NotificationDataSource;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsResponseCallback implements Callback<ResponseBody> {

    public final NotificationsFragment fragment;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The body is closed on every response, success or not, because nothing here reads it.
        if (response != null) {
            if (response.body() != null) {
                response.body().close();
            }
        }

        // Nothing happens unless response.isSuccessful() holds. A missing source is skipped.
        if (response != null && response.isSuccessful()) {
            NotificationDataSource source = fragment.viewModel.factory.source.getValue();
            if (source != null) {
                source.invalidate();

            }
        }
    }

    /**
     * Network failures are ignored, so the list is not reloaded.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    public NotificationsResponseCallback(final NotificationsFragment fragment) {
        this.fragment = fragment;
    }
}
