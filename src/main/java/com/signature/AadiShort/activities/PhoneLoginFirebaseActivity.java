/*
 * Collects a phone number, has Firebase send a code to it, then signs in with the resulting
 * credential. Typed text reaches the view model, and sendVerificationCode reads the phone from
 * there. The Firebase callbacks reveal the code field, enable verify and store verificationId. The
 * verify button starts disabled and is only enabled in onCodeSent, so a code must be sent before
 * it can be used. Errors are posted as a field-name-to-message map on viewModel.errors, which
 * ErrorMapObserver receives.
 */
package com.signature.AadiShort.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ui.listeners.ErrorMapObserver;
import app.ui.listeners.OtpVerifyClickListener;
import app.ui.listeners.PhoneAuthCompleteListener;
import app.ui.listeners.PhoneLoginClickListener;
import shared.common.AppPreferences;

/**
 * Phone login through Firebase: Firebase sends and checks the SMS code, then its ID token is
 * exchanged for the app's token, which goes back to the caller as the "token" extra with RESULT_OK.
 */
public class PhoneLoginFirebaseActivity extends AppCompatActivity {

    /**
     * Kept by ViewModelProvider, so the typed phone, code and error map outlive a configuration
     * change of the activity.
     */
    public PhoneLoginFirebaseViewModel viewModel;
    /**
     * Null until onCodeSent stores Firebase's id for the sent code.
     */
    public String verificationId;
    /**
     * Replaced on every showProgress call, so each dismiss only reaches the most recently shown
     * spinner.
     */
    public KProgressHUD progressHud;
    private CountryCodePicker countryCodePicker;
    private TextInputLayout otpInput;
    private View verifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        ImageButton backButton = findViewById(R.id.header_back);
        backButton.setImageResource(R.drawable.ic_baseline_close_24);
        backButton.setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.header_title)).setText(R.string.login_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this).get(PhoneLoginFirebaseViewModel.class);
        countryCodePicker = findViewById(R.id.cc);
        // The country picker starts on the calling code held in resources, and the user can change
        // it.
        countryCodePicker.setCountryForPhoneCode(getResources().getInteger(R.integer.default_calling_code));
        TextInputLayout phoneInput = findViewById(R.id.phone);
        otpInput = findViewById(R.id.otp);
        TextInputLayout nameInput = findViewById(R.id.name);
        // The name field is not used for phone login, and the code field stays hidden until
        // Firebase reports the code as sent.
        nameInput.setVisibility(View.GONE);
        otpInput.setVisibility(View.GONE);
        // In the shown code, these setter lambdas are the only way typed text reaches
        // viewModel.phone and viewModel.otp.
        EmailLoginActivity.bind(phoneInput.getEditText(), viewModel.phone, text -> viewModel.phone = text);
        EmailLoginActivity.bind(otpInput.getEditText(), viewModel.otp, text -> viewModel.otp = text);

        findViewById(R.id.send).setOnClickListener(new PhoneLoginClickListener(this));
        verifyButton = findViewById(R.id.verify);
        // Stays disabled until onCodeSent has set verificationId.
        verifyButton.setEnabled(false);
        verifyButton.setOnClickListener(new OtpVerifyClickListener(this));
        // Observed with this activity as lifecycle owner, so error maps reach the three layouts
        // only while the activity is active.
        viewModel.errors.observe(this, new ErrorMapObserver(phoneInput, otpInput, nameInput));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is passed through AppPreferences.wrapContext before anything in the
        // activity uses it.
        super.attachBaseContext(AppPreferences.wrapContext(context));
    }

    public void sendVerificationCode() {
        // Resets the map to null so errors from an earlier attempt are replaced before validating
        // again.
        viewModel.errors.setValue(null);
        // TextUtils.isEmpty covers both null and an empty string.
        if (TextUtils.isEmpty(viewModel.phone)) {
            viewModel.errors.setValue(Collections.singletonMap("phone", getString(R.string.error_field_required)));
            return;
        }
        showProgress();
        // The number is built as "+", then the picker's code, then the typed digits exactly as
        // typed: code 44 and "7700900123" give "+447700900123".
        String phoneNumber = "+" + countryCodePicker.getSelectedCountryCode() + viewModel.phone;
        // Firebase waits up to 60 seconds for auto-retrieval of the code, and the callbacks are
        // tied to this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        // Hides the spinner shown in sendVerificationCode before the code field
                        // appears.
                        progressHud.dismiss();
                        verificationId = id;
                        otpInput.setVisibility(View.VISIBLE);
                        otpInput.requestFocus();
                        verifyButton.setEnabled(true);
                        Toast.makeText(PhoneLoginFirebaseActivity.this, R.string.login_otp_sent, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        signIn(credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        progressHud.dismiss();
                        // Firebase's own message is shown under the phone field.
                        viewModel.errors.setValue(Collections.singletonMap("phone", e.getMessage()));
                    }
                });
    }

    /**
     * Called both from auto-verification and with a credential built elsewhere from the typed
     * code; PhoneAuthCompleteListener handles the result.
     */
    public void signIn(PhoneAuthCredential credential) {
        showProgress();
        // With the activity passed to addOnCompleteListener, the listener is dropped when the
        // activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this, new PhoneAuthCompleteListener(this));
    }

    private void showProgress() {
        // Not cancellable, so the user cannot dismiss it while a Firebase request is running.
        progressHud = new KProgressHUD(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.progress_title))
                .setCancellable(false)
                .show();
    }

    public static class PhoneLoginFirebaseViewModel extends ViewModel {
        /**
         * Both start as empty strings rather than null, so the empty check fails cleanly before
         * anything is typed.
         */
        public String phone = "";
        public String otp = "";
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
    }
}
