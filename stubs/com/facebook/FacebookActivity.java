// Stand-in for the Facebook Login SDK's login screen (see CallbackManager.java): a field for the
// Facebook user name (letters, digits, dots, dashes, underscores). OK returns it with RESULT_OK;
// back returns RESULT_CANCELED. Must be declared in the app's manifest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText user = new EditText(this);
        user.setId(android.R.id.input);
        user.setHint("Facebook user name");
        layout.addView(user);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(view -> {
            String name = user.getText().toString().trim();
            if (name.matches("[A-Za-z0-9._-]+")) {
                setResult(RESULT_OK, new Intent().putExtra("user", name));
                finish();
            } else {
                user.setError("Enter your Facebook user name");
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
