// Stand-in for the Facebook Login SDK's AccessToken (see CallbackManager.java).
package com.facebook;

public final class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return "facebook:" + userId;
    }
}
