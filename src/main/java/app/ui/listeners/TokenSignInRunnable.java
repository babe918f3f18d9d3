package app.ui.listeners;

import com.signature.AadiShort.data.models.Token;

import retrofit2.Response;

/**
 * Same as the login variant but owned by TokenPostFallbackCallback; body() is null for an
 * unsuccessful response.
 */
public final class TokenSignInRunnable implements Runnable {
    public final TokenPostFallbackCallback owner;
    public final Response<Token> tokenHolder;

    public TokenSignInRunnable(TokenPostFallbackCallback owner, Response<Token> tokenHolder) {
        this.owner = owner;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public void run() {
        owner.activity.handleToken(tokenHolder.body());
    }
}
