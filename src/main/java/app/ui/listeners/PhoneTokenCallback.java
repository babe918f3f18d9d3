/*
 * Retrofit callback for the phone login token request. On a response it dismisses the HUD first.
 * On any 2xx it returns the Token body to the caller under "token" with RESULT_OK and finishes
 * PhoneLoginActivity. A 422 sends the JSON error body to showErrors, other statuses toast
 * error_server, and a network failure toasts error_internet.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Token;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneTokenCallback implements Callback<Token> {
    public final PhoneLoginActivity activity;
    public final KProgressHUD dialog;

    public PhoneTokenCallback(PhoneLoginActivity activity, KProgressHUD dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        dialog.dismiss();

        // With a null response, only the HUD is dismissed and no message is shown.
        if (response != null) {
            if (response.isSuccessful()) {
                Intent intent = new Intent();
                intent.putExtra("token", response.body());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (response.code() == 422) {
                try {
                    // An unreadable or non-JSON error body is ignored, so the user sees nothing
                    // for that 422.
                    String text = response.errorBody().string();
                    JSONObject json = new JSONObject(text);
                    PhoneLoginActivity.showErrors(activity, json);
                } catch (Exception e) {
                    // Nothing to do
                }
            } else {
                Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
