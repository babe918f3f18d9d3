/*
 * On tap, this clears earlier form errors, shows a blocking spinner and sends the view model's
 * email, OTP and name to the email login endpoint through the shared Retrofit instance. The call
 * runs asynchronously, and its result goes to a LoginResponseCallback that is handed the same
 * dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.EmailLoginActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import network.api.ApiService;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    public EmailLoginClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Setting errors to null clears messages left from a previous attempt before the new
        // request is sent.
        activity.viewModel.errors.setValue(null);
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();
        EmailLoginActivity.EmailLoginViewModel viewModel = activity.viewModel;
        MainApplication.retrofit.create(ApiService.class).loginWithEmail(viewModel.email, viewModel.otp, viewModel.name).enqueue(new LoginResponseCallback(activity, progressDialog));
    }
}
