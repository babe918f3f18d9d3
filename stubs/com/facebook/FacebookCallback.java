// Stand-in for the Facebook Login SDK's FacebookCallback (see CallbackManager.java).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
