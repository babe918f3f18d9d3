/*
 * Phone number login screen: the user picks a country code and types a number to request a code,
 * then enters that code and a name to log in. Text fields write straight into a
 * PhoneLoginViewModel, which survives configuration changes, and each field is refilled from it
 * when the screen is created. Both network calls read their values from the model, show a spinner
 * through startRequest and pass it to their callbacks. Observers on the model's LiveData drive
 * button state, field visibility and error text, and showErrors turns a server error body into the
 * map those observers read.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;

import network.api.ApiService;
import org.json.JSONObject;

import shared.common.AppPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PhoneLoginActivity extends AppCompatActivity {
    public PhoneLoginViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        ImageButton backButton = findViewById(R.id.header_back);
        backButton.setImageResource(R.drawable.ic_baseline_close_24);
        backButton.setOnClickListener(new CloseClickListener(this));

        TextView titleText = findViewById(R.id.header_title);
        titleText.setText(R.string.login_label);

        View moreButton = findViewById(R.id.header_more);
        moreButton.setVisibility(View.GONE);

        // The resource value is used only when the factory has to create a new model. An existing
        // model keeps its own countryCode.
        int countryCode = getResources().getInteger(R.integer.default_calling_code);
        viewModel = new ViewModelProvider(this, new PhoneLoginViewModel.PhoneLoginViewModelFactory(countryCode))
                .get(PhoneLoginViewModel.class);

        CountryCodePicker countryCodePicker = findViewById(R.id.cc);
        // The picker is set from the model rather than from the resource, so it shows the model's
        // current value.
        countryCodePicker.setCountryForPhoneCode(viewModel.countryCode);
        countryCodePicker.setOnCountryChangeListener(new CountryPickerListener(this, countryCodePicker));

        TextInputLayout phoneInput = findViewById(R.id.phone);
        // Registering the edit text lets the picker judge the number against the chosen country.
        // Each change in validity is written into sendOtpEnabled, which the send button's observer
        // reads.
        countryCodePicker.registerCarrierNumberEditText(phoneInput.getEditText());
        countryCodePicker.setPhoneNumberValidityChangeListener(viewModel.sendOtpEnabled::setValue);
        // The text is restored before the watcher is attached, so restoring it does not write back
        // to the model.
        phoneInput.getEditText().setText(viewModel.phone);
        phoneInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites a plain String field. These fields are not LiveData, so
                // nothing observes them.
                viewModel.phone = s.toString();
            }
        });

        TextInputLayout otpInput = findViewById(R.id.otp);
        // The code field is restored from the model before its watcher is attached, the same way
        // as the phone field.
        otpInput.getEditText().setText(viewModel.otp);
        otpInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.otp = s.toString();
            }
        });

        TextInputLayout nameInput = findViewById(R.id.name);
        nameInput.getEditText().setText(viewModel.name);
        nameInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.name = s.toString();
            }
        });

        View sendButton = findViewById(R.id.send);
        // startRequest runs on every click, before enqueue. It clears old errors and shows a new
        // spinner, which PhoneExistsCallback receives. The country code is sent as its decimal
        // string.
        sendButton.setOnClickListener(v -> MainApplication.retrofit.create(ApiService.class)
                .requestPhoneOtp(String.valueOf(viewModel.countryCode), viewModel.phone)
                .enqueue(new PhoneExistsCallback(this, startRequest())));
        View verifyButton = findViewById(R.id.verify);
        // All four values are read from the model at click time and sent as they are, empty
        // strings included.
        verifyButton.setOnClickListener(v -> MainApplication.retrofit.create(ApiService.class)
                .loginWithPhone(String.valueOf(viewModel.countryCode), viewModel.phone, viewModel.otp, viewModel.name)
                .enqueue(new PhoneTokenCallback(this, startRequest())));
        // These observers are tied to this activity's lifecycle, so they deliver only while it is
        // started and are removed when it is destroyed.
        viewModel.sendOtpEnabled.observe(this, new SendOtpEnabledObserver(sendButton));
        // Changes to verifyEnabled go to FieldVisibilityObserver together with the name field, the
        // code field and the verify button.
        viewModel.verifyEnabled.observe(this, new FieldVisibilityObserver(this, nameInput, otpInput, verifyButton));
        viewModel.errorMap.observe(this, new ErrorMapObserver(phoneInput, otpInput, nameInput));

        phoneInput.getEditText().requestFocus();
    }

    /**
     * Clears the error map, then builds, shows and returns a non-cancellable spinner. Each request
     * gets a new one, and the returned dialog is the one passed to the callbacks.
     */
    private KProgressHUD startRequest() {
        viewModel.errorMap.setValue(null);
        return new KProgressHUD(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.progress_title))
                .setCancellable(false)
                .show();
    }

    /**
     * Shows the first message of each field in {"errors": {field: [message, ...]}}.
     */
    public static void showErrors(PhoneLoginActivity activity, JSONObject json) {
        // The whole map is replaced, not merged with earlier errors.
        activity.viewModel.errorMap.setValue(readErrors(json));
    }

    /**
     * Builds field-to-message pairs from the "errors" object. A missing or non-object "errors"
     * gives an empty map, never null. For example, {"errors":{"phone":["Invalid","Too short"]}}
     * gives {phone=Invalid}, and an empty array gives an empty string.
     */
    public static Map<String, String> readErrors(JSONObject json) {
        Map<String, String> errors = new HashMap<>();
        JSONObject fields = json.optJSONObject("errors");
        if (fields != null) {
            // keys() yields each field name of the object once, so each field gets exactly one
            // entry.
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                errors.put(key, fields.optJSONArray(key).optString(0));
            }
        }
        return errors;
    }

    @Override
    public void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so every later resource lookup, including the
        // calling code read there, goes through the context returned by
        // AppPreferences.wrapContext.
        super.attachBaseContext(AppPreferences.wrapContext(context));
    }

    /**
     * Both flags start false, so sending and verifying stay disabled until something sets them.
     * errorMap starts with no value, and this class never changes any of the three.
     * userExists, set from the OTP reply, hides the name field for an existing user.
     */
    public static class PhoneLoginViewModel extends ViewModel {
        /**
         * Text mirrors of the three inputs, written by the activity's watchers and read when
         * requests are built. They start empty, not null.
         */
        public String phone = "";
        public String otp = "";
        public String name = "";
        public MutableLiveData<Boolean> sendOtpEnabled;
        public MutableLiveData<Boolean> verifyEnabled;
        public MutableLiveData<Boolean> userExists;
        public MutableLiveData<Map<String, String>> errorMap;
        /**
         * Set once from the factory. Requests send it as its decimal string.
         */
        public int countryCode;

        public PhoneLoginViewModel(int countryCode) {
            super();
            this.sendOtpEnabled = new MutableLiveData<Boolean>(Boolean.FALSE);
            this.verifyEnabled = new MutableLiveData<Boolean>(Boolean.FALSE);
            this.userExists = new MutableLiveData<Boolean>(Boolean.FALSE);
            this.errorMap = new MutableLiveData<Map<String, String>>();
            this.countryCode = countryCode;
        }

        /**
         * Needed because the model has no no-argument constructor. The provider calls create only
         * when no model exists yet for this owner.
         */
        public static class PhoneLoginViewModelFactory implements ViewModelProvider.Factory {
            public final int countryCode;

            public PhoneLoginViewModelFactory(int countryCode) {
                super();
                this.countryCode = countryCode;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The class argument is not checked, and a PhoneLoginViewModel is always returned,
                // so this factory suits only that class.
                return (T) new PhoneLoginViewModel(this.countryCode);
            }
        }
    }
}
