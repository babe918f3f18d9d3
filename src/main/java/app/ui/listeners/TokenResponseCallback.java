/*
 * Finishes phone login with the server's token reply. It first dismisses the activity's progress
 * dialog if it is showing. On success it returns the token to the caller as the "token" extra with
 * RESULT_OK and finishes the activity. An error response or a network failure shows a toast and
 * leaves the activity open.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.PhoneLoginFirebaseActivity;
import com.signature.AadiShort.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenResponseCallback implements Callback<Token> {

    public final PhoneLoginFirebaseActivity activity;

    public TokenResponseCallback(PhoneLoginFirebaseActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // Checking for null and isShowing means nothing happens here if the dialog was never
        // created or is already closed.
        if (activity.progressHud!=null && activity.progressHud.isShowing())
            activity.progressHud.dismiss();
        if (response!=null && response.isSuccessful()) {
            Intent intent = new Intent();
            // This putExtra overload needs Token to be Serializable or Parcelable.
            intent.putExtra("token", response.body());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // An unsuccessful HTTP reply shows the server error toast, while onFailure below shows
            // the internet error toast.
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        if (activity.progressHud!=null && activity.progressHud.isShowing())
            activity.progressHud.dismiss();
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
