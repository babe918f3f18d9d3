/*
 * Handles the server reply to an account request made from the settings screen. Every outcome
 * first dismisses the progress HUD. A network failure or a non-2xx reply then shows a short error
 * toast. Only a successful reply shows the long account-disabled message and logs the user out
 * through MainActivity.
 */
package app.ui.listeners2;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountResponseCallback implements Callback<ResponseBody> {
    public final KProgressHUD progressHud;
    public final SettingsScreenProvider host;

    public AccountResponseCallback(SettingsScreenProvider host, KProgressHUD hud) {
        this.host = host;
        this.progressHud = hud;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        this.progressHud.dismiss();
        Toast.makeText(this.host.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        this.progressHud.dismiss();
        // Any success body is closed at once because its content is never read; body() is null for
        // error replies, hence the check.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        if (response == null || !response.isSuccessful()) {
            Toast.makeText(this.host.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only on a 2xx reply; the logout cast needs the host activity to be a
        // MainActivity.
        Toast.makeText(this.host.requireContext(), R.string.message_account_disabled, Toast.LENGTH_LONG).show();
        ((MainActivity) this.host.requireActivity()).logout();
    }
}
