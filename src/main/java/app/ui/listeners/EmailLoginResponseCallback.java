/*
 * Retrofit callback for the email OTP request, which feeds the activity's view model. The dialog
 * closes first on every path.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.EmailLoginActivity;
import com.signature.AadiShort.data.models.Exists;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to the email OTP request: an existing user needs no name. The dialog is
 * dismissed on every outcome.
 */
public class EmailLoginResponseCallback implements Callback<Exists> {
    public final EmailLoginActivity activity;
    public final KProgressHUD dialog;

    public EmailLoginResponseCallback(EmailLoginActivity activity, KProgressHUD dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Exists> call, Response<Exists> response) {
        dialog.dismiss();
        // Only 200 counts as sent. Any other code except 422 shows the connection toast.
        if (response.code() == 200) {
            // Tells the screen whether to ask for a name. Retrofit delivers this on the main
            // thread, so setValue is allowed here.
            activity.viewModel.userExists.setValue(response.body().exists);
            activity.viewModel.otpSent.setValue(Boolean.TRUE);
            Toast.makeText(activity, R.string.login_otp_sent, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 422) {
            try {
                // The 422 body is parsed into field errors. If the body is missing, unreadable or
                // not JSON, the error is dropped and the previous errors stay in place.
                activity.viewModel.errors.setValue(PhoneLoginActivity.readErrors(new JSONObject(response.errorBody().string())));
            } catch (Exception e) {
                // Nothing to show
            }
        } else {
            Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Exists> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
