/*
 * Retrofit callback for the phone-exists request. A 200 stores the server's exists flag, enables
 * verification and announces the OTP. A 422 hands the JSON error body to showErrors. Any other
 * status, or a transport failure, shows error_internet.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Exists;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to the phone-exists request. It updates the view model or shows errors, and
 * always calls dialog.dismiss().
 */
public class PhoneExistsCallback implements Callback<Exists> {
    public final PhoneLoginActivity activity;
    public final KProgressHUD dialog;

    public PhoneExistsCallback(PhoneLoginActivity activity, KProgressHUD dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Exists> call, Response<Exists> response) {
        // A null response gives status -1, which lands in the final branch and shows the internet
        // error.
        int status = response != null ? response.code() : -1;
        // A value of -1 means no toast. Only the 422 path leaves it unset, since showErrors
        // reports those errors itself.
        int messageRes = -1;

        if (status == 200) {
            activity.viewModel.userExists.setValue(response.body().exists);
            activity.viewModel.verifyEnabled.setValue(Boolean.TRUE);
            messageRes = R.string.login_otp_sent;
        } else if (status == 422) {
            try {
                // If the body cannot be read or is not valid JSON, the exception is swallowed and
                // the user sees no message for that 422.
                String text = response.errorBody().string();
                JSONObject json = new JSONObject(text);
                PhoneLoginActivity.showErrors(activity, json);
            } catch (Exception e) {
                // Error body could not be read or parsed
            }
        } else {
            messageRes = R.string.error_internet;
        }

        if (messageRes != -1) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<Exists> call, Throwable t) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
