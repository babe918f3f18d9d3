// Stand-in for the Places SDK widget (com.google.android.libraries.places:places); the served
// versions lack the classes the app calls. It is not the library and talks to no service.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The search screen behind Autocomplete.IntentBuilder: a text field for the place's name. OK
 * (or the keyboard's done key) with a name returns RESULT_OK; back or Cancel returns
 * RESULT_CANCELED. Must be declared in the app's manifest.
 */
public class AutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(this);
        input.setId(android.R.id.input);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setHint("CITIES".equals(getIntent().getStringExtra(Autocomplete.EXTRA_TYPE_FILTER)) ? "City" : "Place");
        input.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                finishWith(input.getText().toString());
                return true;
            }
            return false;
        });
        layout.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(view -> finishWith(input.getText().toString()));
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons);

        setContentView(layout);
    }

    private void finishWith(String name) {
        String trimmed = name.trim();
        if (TextUtils.isEmpty(trimmed)) {
            return;
        }
        Intent data = new Intent();
        // Only the trimmed name comes back, with no lookup and never a RESULT_ERROR; the Places
        // SDK's activity returns a Place fetched from the Places service, read with
        // Autocomplete.getPlaceFromIntent, and reports failures as
        // AutocompleteActivity.RESULT_ERROR.
        data.putExtra(Autocomplete.EXTRA_PLACE_NAME, trimmed);
        setResult(RESULT_OK, data);
        finish();
    }
}
