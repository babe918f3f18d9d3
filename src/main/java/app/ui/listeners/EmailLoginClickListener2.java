package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.EmailLoginActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import network.api.ApiService;

/**
 * Asks the server to send an OTP to the email address held in the view model.
 */
public final class EmailLoginClickListener2
  implements View.OnClickListener
{
  public final EmailLoginActivity activity;
  
  public EmailLoginClickListener2(EmailLoginActivity paramEmailLoginActivity)
  {
    this.activity = paramEmailLoginActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    EmailLoginActivity localActivity = this.activity;
    // Old errors are cleared before the spinner is shown.
    localActivity.viewModel.errors.setValue(null);
    KProgressHUD localLoadingDialog = new KProgressHUD(localActivity);
    localLoadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    localLoadingDialog.setLabel(localActivity.getString(R.string.progress_title));
    localLoadingDialog.setCancellable(false);
    localLoadingDialog.show();
    // The spinner cannot be cancelled and only the callback holds it, so the callback alone must
    // dismiss it on every outcome.
    MainApplication.retrofit.create(ApiService.class).requestEmailOtp(localActivity.viewModel.email).enqueue(new EmailLoginResponseCallback(localActivity, localLoadingDialog));
  }
}
