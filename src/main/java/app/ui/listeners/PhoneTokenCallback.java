package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.PhoneLoginServerActivity;
import com.signature.AadiShort.data.models.Token;

import org.json.JSONObject;

/**
 * Handles the token request. On success it returns the token to the caller as the activity result.
 */
public class PhoneTokenCallback implements u.f_2<Token> {
    public final PhoneLoginServerActivity activity;
    public final g.s.a.e_2 dialog;

    public PhoneTokenCallback(PhoneLoginServerActivity activity, g.s.a.e_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void b(u.d_2<Token> call, u.a0<Token> response) {
        // Called first, so it runs before every branch, including a null response.
        dialog.a();

        // A null response leaves the screen open with no message.
        if (response != null) {
            if (response.a()) {
                Intent intent = new Intent();
                intent.putExtra("token", response.b);
                // The caller reads the token from the "token" extra with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (response.a.t == 422) {
                try {
                    String text = response.c.j();
                    JSONObject json = new JSONObject(text);
                    PhoneLoginServerActivity.showErrors(activity, json);
                } catch (Exception e) {
                    // Nothing to do
                }
            } else {
                // Non-422 failures show error_server here, unlike PhoneExistsCallback, which shows
                // error_internet.
                Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void a(u.d_2<Token> call, Throwable t) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        dialog.a();
    }
}
