/*
 * Retrofit callback for a token request. On a successful HTTP response, it posts a
 * TokenSignInRunnable, carrying this callback and the response, to the main activity's handler.
 * Network failures and non-successful responses both end without any further action or message.
 */
package app.ui.listeners;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenPostFallbackCallback implements Callback<Token> {
    public final MainActivity activity;

    public TokenPostFallbackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        // Failures are ignored.
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        if(response != null && response.isSuccessful()) {
            activity.handler.post(new TokenSignInRunnable(this, response));
        }
    }
}
