/*
 * Retrofit callback for the email login request. It returns the token to the caller on success,
 * shows field errors on 422, and shows a toast otherwise.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.EmailLoginActivity;
import com.signature.AadiShort.data.models.Token;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the email login. On success the token goes back to the caller as the "token" extra
 * with RESULT_OK; the dialog is dismissed on every outcome.
 */
public class LoginResponseCallback implements Callback<Token> {
    public final EmailLoginActivity activity;
    public final KProgressHUD dialog;

    public LoginResponseCallback(EmailLoginActivity activity, KProgressHUD dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        dialog.dismiss();
        // Any 2xx counts as success.
        if (response.isSuccessful()) {
            Intent intent = new Intent();
            intent.putExtra("token", response.body());
            // The result is set before finish so the caller receives RESULT_OK with the "token"
            // extra.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (response.code() == 422) {
            try {
                // Parsing errors are ignored, which leaves the previous field errors in place.
                activity.viewModel.errors.setValue(PhoneLoginActivity.readErrors(new JSONObject(response.errorBody().string())));
            } catch (Exception e) {
                // Nothing to show
            }
        } else {
            // Server errors and unexpected codes get the server message, while network failures
            // below get the internet message.
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
