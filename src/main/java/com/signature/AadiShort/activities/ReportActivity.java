/*
 * Collects a report in two parts: a reason chosen from radio buttons built out of a string array,
 * and a free-text description. Both are copied into a ReportData view model as the user checks or
 * types, so they survive configuration changes. Close and submit are passed to listener objects
 * that receive the activity. Validation errors come back through showErrors as a map from field
 * name to message. The description layout and the reason error text both observe that one
 * LiveData, so a single setValue updates both.
 */
package com.signature.AadiShort.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.signature.AadiShort.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ui.listeners.ErrorMessageObserver;
import app.ui.listeners.ReportCloseListener;
import app.ui.listeners.ReportSubmitListener;
import io.reactivex.rxjava3.disposables.Disposable;
import shared.common.AppPreferences;

/**
 * Reports the subject in the extras "subject_type" ("user" or "clip") and "subject_id" (int):
 * one of the reasons and a description; errors show on their fields.
 */
public class ReportActivity extends AppCompatActivity {
    /**
     * Comes from the ViewModelProvider store, so reason, description and errors outlive a
     * rotation; the listeners reach the form through this field.
     */
    public ReportData reportData;
    private Disposable descriptionWatch;

    @Override
    protected void attachBaseContext(Context base) {
        // The preference-wrapped context is attached before onCreate, so the layout and strings
        // below are resolved through it.
        super.attachBaseContext(AppPreferences.wrapContext(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        reportData = new ViewModelProvider(this).get(ReportData.class);
        ((TextView) findViewById(R.id.title)).setText("clip".equals(getIntent().getStringExtra("subject_type")) ? R.string.report_clip_title : R.string.report_user_title);
        RadioGroup reasons = findViewById(R.id.reasons);
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            reasons.addView(button);
        }
        // On each check, the checked id is looked up in the group and its label text becomes the
        // reason, so the model holds the text and not an index.
        reasons.setOnCheckedChangeListener((group, id) -> reportData.reason = ((RadioButton) group.findViewById(id)).getText().toString());
        TextInputLayout messageLayout = findViewById(R.id.message);
        // After every edit the whole current text replaces the description; the subscription is
        // kept so onDestroy can end it.
        descriptionWatch = RxTextView.afterTextChangeEvents(messageLayout.getEditText())
                .subscribe(event -> reportData.description = event.getEditable().toString());
        TextView reasonError = findViewById(R.id.reason_error);
        reportData.errors.observe(this, new ErrorMessageObserver(messageLayout));
        // A null map, or a map without a "reason" key, gives null and clears the message.
        reportData.errors.observe(this, errors -> reasonError.setText(errors != null ? errors.get("reason") : null));
        findViewById(R.id.close).setOnClickListener(new ReportCloseListener(this));
        findViewById(R.id.submit).setOnClickListener(new ReportSubmitListener(this));
    }

    @Override
    protected void onDestroy() {
        descriptionWatch.dispose();
        super.onDestroy();
    }

    /**
     * Puts the first message of each field of a 422 body {"errors": {...}} on that field.
     */
    public static void showErrors(ReportActivity activity, JSONObject json) throws Exception {
        // Each field maps to an array of messages and only index 0 is kept, e.g.
        // {"errors":{"reason":["a","b"]}} gives reason → "a". A missing "errors" object or an
        // empty array makes the JSON calls throw.
        JSONObject errors = json.getJSONObject("errors");
        Map<String, String> messages = new HashMap<>();
        for (Iterator<String> keys = errors.keys(); keys.hasNext(); ) {
            String key = keys.next();
            messages.put(key, errors.getJSONArray(key).getString(0));
        }
        // setValue must run on the main thread and replaces the whole map, so a field absent from
        // this response loses its earlier reason message.
        activity.reportData.errors.setValue(messages);
    }

    public static class ReportData extends ViewModel {
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        public String reason;
        public String description;
    }
}
