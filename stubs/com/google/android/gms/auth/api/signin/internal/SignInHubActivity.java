// Stand-in for Google Sign-In's account screen (see GoogleSignIn.java): a field for the account's
// email. OK with an address returns it with RESULT_OK; back returns RESULT_CANCELED. Must be
// declared in the app's manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setId(android.R.id.input);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(email);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(view -> {
            if (email.getText().toString().trim().contains("@")) {
                setResult(RESULT_OK, new Intent(getIntent()).putExtra("email", email.getText().toString().trim()));
                finish();
            } else {
                email.setError("Enter an email address");
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
