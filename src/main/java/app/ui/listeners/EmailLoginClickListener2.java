/*
 * On click, clears earlier errors, shows a blocking spinner and asks the server to send a code to
 * the email held in the activity's view model. The activity and the spinner are both handed to
 * EmailLoginResponseCallback.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.EmailLoginActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import network.api.ApiService;

public final class EmailLoginClickListener2
  implements View.OnClickListener
{
  public final EmailLoginActivity activity;
  
  public EmailLoginClickListener2(EmailLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Errors are cleared before the request, so messages from an earlier attempt are not shown
    // while this one runs.
    activity.viewModel.errors.setValue(null);
    KProgressHUD progressDialog = new KProgressHUD(activity);
    progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    progressDialog.setLabel(activity.getString(R.string.progress_title));
    // Back presses cannot dismiss the spinner while the request is in flight.
    progressDialog.setCancellable(false);
    progressDialog.show();
    MainApplication.retrofit.create(ApiService.class).requestEmailOtp(activity.viewModel.email).enqueue(new EmailLoginResponseCallback(activity, progressDialog));
  }
}
