/*
 * Runs a two-step email login form. Its text and progress live in EmailLoginViewModel, so they
 * survive recreation. Edits flow into the view model through bind, and the send and verify
 * listeners act on those values. otpSent drives two observers, one for the email field and one for
 * the name, OTP and verify views, and server field errors arrive in errors for the three layouts.
 */
package com.signature.AadiShort.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.R;

import java.util.Map;

import app.ui.listeners.EmailLoginCancelListener;
import app.ui.listeners.EmailLoginClickListener;
import app.ui.listeners.EmailLoginClickListener2;
import app.ui.listeners.EmailLoginFormObserver;
import app.ui.listeners.EmailLoginVisibilityObserver;
import app.ui.listeners.FormErrorObserver;
import shared.common.AppPreferences;

/**
 * Email login: send an OTP to the address, then log in with it (and a name for a new user). The
 * token goes back to the caller as the "token" extra with RESULT_OK.
 */
public class EmailLoginActivity extends AppCompatActivity {

    public EmailLoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);

        ImageButton backButton = findViewById(R.id.header_back);
        // The header's back button becomes a close button for this flow, with its own cancel
        // listener.
        backButton.setImageResource(R.drawable.ic_baseline_close_24);
        backButton.setOnClickListener(new EmailLoginCancelListener(this));
        ((TextView) findViewById(R.id.header_title)).setText(R.string.login_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this).get(EmailLoginViewModel.class);
        TextInputLayout emailLayout = findViewById(R.id.email);
        TextInputLayout otpLayout = findViewById(R.id.otp);
        TextInputLayout nameLayout = findViewById(R.id.name);
        // Each field is filled from the view model first so its text survives rotation, and its
        // lambda writes every edit back to the matching view-model field.
        bind(emailLayout.getEditText(), viewModel.email, text -> viewModel.email = text);
        bind(otpLayout.getEditText(), viewModel.otp, text -> viewModel.otp = text);
        bind(nameLayout.getEditText(), viewModel.name, text -> viewModel.name = text);

        findViewById(R.id.send).setOnClickListener(new EmailLoginClickListener2(this));
        View verifyButton = findViewById(R.id.verify);
        verifyButton.setOnClickListener(new EmailLoginClickListener(this));
        viewModel.otpSent.observe(this, new EmailLoginFormObserver(this, emailLayout));
        viewModel.otpSent.observe(this, new EmailLoginVisibilityObserver(this, nameLayout, otpLayout, verifyButton));
        viewModel.errors.observe(this, new FormErrorObserver(emailLayout, otpLayout, nameLayout));
    }

    /**
     * Restores the saved text into the field, then hands every edit's raw text to the setter.
     */
    public static void bind(EditText input, String text, Consumer<String> setter) {
        // The text is set before the watcher is added, so restoring it does not pass back through
        // the setter.
        input.setText(text);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, so the view model always holds the
                // field's full current text.
                setter.accept(s.toString());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context passes through AppPreferences.wrapContext before the activity uses it,
        // as the other screens do.
        super.attachBaseContext(AppPreferences.wrapContext(context));
    }

    /**
     * otpSent turns true when the server has sent the OTP; userExists then holds whether the
     * address already has an account (no name needed). enabled lets the email field show until the
     * OTP is sent.
     */
    public static class EmailLoginViewModel extends ViewModel {
        public String email = "";
        public String otp = "";
        public String name = "";
        /**
         * Maps field names to messages that FormErrorObserver shows on the three layouts.
         */
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        public final LiveData<Boolean> enabled = new MutableLiveData<>(Boolean.TRUE);
        public final MutableLiveData<Boolean> userExists = new MutableLiveData<>(Boolean.FALSE);
        public final MutableLiveData<Boolean> otpSent = new MutableLiveData<>(Boolean.FALSE);
    }
}
