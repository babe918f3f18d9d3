/*
 * Handles a tap on a login option. If policy acceptance is required and the checkbox is not
 * ticked, it shows a toast and stops. Otherwise it collapses the bottom sheet and opens the email
 * login screen for a result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.EmailLoginActivity;
import com.signature.AadiShort.activities.MainActivity;

public final class LoginOptionClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  public final BottomSheetBehavior<?> bottomSheet;
  public final CheckBox policyCheckbox;
  public final boolean requirePolicy;
  
  public LoginOptionClickListener(MainActivity activity, boolean requirePolicy, CheckBox policyCheckbox, BottomSheetBehavior<?> bottomSheet)
  {
    this.activity = activity;
    this.requirePolicy = requirePolicy;
    this.policyCheckbox = policyCheckbox;
    this.bottomSheet = bottomSheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    // When requirePolicy is false, the checkbox is never read.
    if ((this.requirePolicy) && (!this.policyCheckbox.isChecked()))
    {
      Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
      return;
    }
    this.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    // The outcome reaches the main activity's onActivityResult under request code 60601.
    activity.startActivityForResult(new Intent(activity, EmailLoginActivity.class), 60601);
  }
}
