/*
 * Handles the reply to a verification request. A successful response shows a confirmation toast
 * and navigates back. A 422 response shows the first message from errors.document in the JSON
 * error body. Any other response, a null response or a network failure shows the generic internet
 * error toast, and the progress dialog is dismissed on every path.
 */
package app.ui.listeners2;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.RequestVerificationFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCallback implements Callback<ResponseBody> {
    public final RequestVerificationFragment fragment;
    public final KProgressHUD progressDialog;

    public VerificationCallback(RequestVerificationFragment fragment, KProgressHUD progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // progressDialog.dismiss() runs first, before any toast or navigation.
        progressDialog.dismiss();
        if (response != null && response.isSuccessful()) {
            // The body is closed because its content is not needed on success.
            response.body().close();
            Toast.makeText(fragment.requireContext(), R.string.verification_requested, Toast.LENGTH_SHORT).show();
            ((MainActivity) fragment.requireActivity()).goBack();
        } else if (response != null && response.code() == 422) {
            // 422 is HTTP Unprocessable Entity; the error body is read as
            // {"errors":{"document":[...]}} and only element 0 is shown. Any read or parse problem
            // is swallowed, so the user then sees no message.
            try {
                String errorBody = response.errorBody().string();
                JSONObject errors = (new JSONObject(errorBody)).optJSONObject("errors");
                // A missing errors object or document array also skips the toast without any
                // message.
                if (errors != null) {
                    JSONArray messagesArray = errors.optJSONArray("document");
                    if (messagesArray != null) {
                        String message = messagesArray.getString(0);
                        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ignored) {
                // ignored
            }
        } else {
            // Non-422 error codes and a null response share the same generic toast as a network
            // failure.
            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // On failure the toast comes before progressDialog.dismiss(), the opposite order to
        // onResponse.
        Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }
}
