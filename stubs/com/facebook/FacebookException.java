// Stand-in for the Facebook Login SDK's FacebookException (see CallbackManager.java).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
