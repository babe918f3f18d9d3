package app.ui.listeners;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.activities.EmailLoginActivity;

import androidx.lifecycle.Observer;

public final class EmailLoginFormObserver
  implements Observer<Boolean>
{
  public final EmailLoginActivity activity;
  public final TextInputLayout emailLayout;
  
  public EmailLoginFormObserver(EmailLoginActivity activity, TextInputLayout emailLayout)
  {
    this.activity = activity;
    this.emailLayout = emailLayout;
  }
  
  @Override
  public final void onChanged(Boolean otpSent)
  {
    int visibility;
    // Visible only when the model is enabled and the observed flag is false, otherwise GONE.
    // enabled must hold a value, or unboxing throws.
    if ((this.activity.viewModel.enabled.getValue().booleanValue()) && (!otpSent.booleanValue())) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    emailLayout.setVisibility(visibility);
  }
}
