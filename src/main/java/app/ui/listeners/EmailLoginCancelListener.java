/*
 * Click handler that closes the email login activity it was built with by calling finish. No
 * result is set here.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.EmailLoginActivity;

public final class EmailLoginCancelListener
  implements View.OnClickListener
{
  public final EmailLoginActivity activity;
  
  public EmailLoginCancelListener(EmailLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
