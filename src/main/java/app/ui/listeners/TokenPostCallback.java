/*
 * Retrofit callback for a token request. On a successful HTTP response, it posts a
 * TokenLoginRunnable, holding this callback and the response, to the main activity's handler.
 * Network failures and error responses both end silently, with nothing shown to the user.
 */
package app.ui.listeners;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenPostCallback implements Callback<Token> {
    public final MainActivity activity;

    public TokenPostCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        // Failures are ignored.
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        if(response != null && response.isSuccessful()) {
            activity.handler.post(new TokenLoginRunnable(this, response));
        }
    }
}
