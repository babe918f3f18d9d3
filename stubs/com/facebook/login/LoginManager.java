// Stand-in for the Facebook Login SDK's LoginManager (see com/facebook/CallbackManager.java).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The login screen's result reaches the callback through callbackManager.onActivityResult. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra("user") == null) {
                callback.onError(new FacebookException("Login failed"));
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("user"))));
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored here, whereas the library asks the user to grant them.
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }
}
