/*
 * Starts phone login from a bottom sheet. When policies must be accepted, it refuses with a toast
 * until the checkbox is ticked. Otherwise it collapses the sheet and launches one of two
 * phone-login activities for a result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.activities.PhoneLoginFirebaseActivity;

public final class LoginPolicyClickListener implements View.OnClickListener {
    public final boolean acceptPolicies;
    public final CheckBox checkBox;
    public final BottomSheetBehavior sheet;
    public final MainActivity activity;

    public LoginPolicyClickListener(MainActivity activity, boolean acceptPolicies,
                             CheckBox checkBox, BottomSheetBehavior sheet) {
        this.activity = activity;
        this.acceptPolicies = acceptPolicies;
        this.checkBox = checkBox;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // When acceptPolicies is false, the checkbox state is ignored.
        if (acceptPolicies && !checkBox.isChecked()) {
            Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
            return;
        }

        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        Intent intent;

        // The string resource sms_login_service picks the flow: exactly "firebase" selects
        // PhoneLoginFirebaseActivity, and any other value selects PhoneLoginActivity.
        if (TextUtils.equals(activity.getString(R.string.sms_login_service), "firebase")) {
            intent = new Intent(activity, PhoneLoginFirebaseActivity.class);
        } else {
            intent = new Intent(activity, PhoneLoginActivity.class);
        }

        // Request code 60603 tags the login result when it returns to MainActivity.
        activity.startActivityForResult(intent, 60603);
    }
}
