/*
 * Passes the body of a token response to the owning callback's activity.handleToken when run, so
 * the handling happens on whichever thread the runnable is posted to.
 */
package app.ui.listeners;

import com.signature.AadiShort.data.models.Token;

import retrofit2.Response;

public final class TokenLoginRunnable implements Runnable {
    public final TokenPostCallback owner;
    public final Response<Token> response;

    public TokenLoginRunnable(TokenPostCallback owner, Response<Token> response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Retrofit's body() is null for unsuccessful responses, so handleToken may receive null.
        owner.activity.handleToken(response.body());
    }
}
