/*
 * Completion listener for fetching the Firebase ID token. On success it starts the app's own login
 * call; on failure it closes the progress dialog and shows a toast.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.PhoneLoginFirebaseActivity;

import network.api.ApiService;

/**
 * Exchanges the Firebase ID token of the signed-in user for the app's token.
 */
public final class SignInTokenListener implements OnCompleteListener<GetTokenResult> {
    public final PhoneLoginFirebaseActivity activity;

    /**
     * The sign-in task is accepted but not stored; only the activity is kept.
     */
    public SignInTokenListener(PhoneLoginFirebaseActivity activity, Task<AuthResult> signIn) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            // The server login continues in TokenResponseCallback, which also owns closing the
            // dialog on this path.
            MainApplication.retrofit.create(ApiService.class)
                    .loginWithFirebase(task.getResult().getToken())
                    .enqueue(new TokenResponseCallback(activity));
        } else {
            // The HUD may be null or already closed, so it is checked before dismiss.
            if (activity.progressHud != null && activity.progressHud.isShowing()) {
                activity.progressHud.dismiss();
            }
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }
}
