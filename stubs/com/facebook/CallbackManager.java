// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login), a sign-in service this
// build cannot reach. It is not the library: the login screen asks for the Facebook user name,
// and the access token names it as "facebook:<user>", the form the backend stand-in accepts.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
