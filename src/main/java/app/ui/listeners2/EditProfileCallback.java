package app.ui.listeners2;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.EditProfileFragment;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Always calls progressDialog.dismiss() exactly once per request, on success, on any other response
 * and on failure.
 */
public class EditProfileCallback implements Callback<ResponseBody> {

    public final EditProfileFragment fragment;
    public final KProgressHUD progressDialog;

    public EditProfileCallback(EditProfileFragment fragment, KProgressHUD progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                response.body().close();
                // The saved flag is set before refresh, so refreshed screens already see it.
                fragment.formState.saved = true;
                ((MainActivity) fragment.requireActivity()).refresh();
            } else if (response.code() == 422) {
                // Parse field errors.
                try {
                    // Any error reading or parsing the body is swallowed, and
                    // progressDialog.dismiss() still runs below.
                    String body = response.errorBody().string();
                    EditProfileFragment.showErrors(fragment, new JSONObject(body));
                } catch (Exception ignored) {
                }
            }
        }
        // Also reached when response is null.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();
    }
}
