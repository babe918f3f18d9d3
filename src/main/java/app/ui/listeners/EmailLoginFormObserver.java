package app.ui.listeners;

import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.activities.EmailLoginActivity;

import androidx.lifecycle.Observer;

public final class EmailLoginFormObserver
  implements Observer<Boolean>
{
  public final EmailLoginActivity activity;
  public final TextInputLayout formLayout;
  
  public EmailLoginFormObserver(EmailLoginActivity paramEmailLoginActivity, TextInputLayout paramTextInputLayout)
  {
    this.activity = paramEmailLoginActivity;
    this.formLayout = paramTextInputLayout;
  }
  
  @Override
  public final void onChanged(Boolean paramBoolean)
  {
    TextInputLayout localTextInputLayout = this.formLayout;
    int i;
    // Visible (0) only when the model is enabled and the observed flag is false, otherwise GONE
    // (8). enabled must hold a value, or unboxing throws.
    if ((this.activity.viewModel.enabled.getValue().booleanValue()) && (!paramBoolean.booleanValue())) {
      i = 0;
    } else {
      i = 8;
    }
    localTextInputLayout.setVisibility(i);
  }
}
