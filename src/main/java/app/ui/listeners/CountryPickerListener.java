/*
 * Keeps the login view model's country code in step with the picker: each country change copies
 * the picker's selected dialling code, as an int, into the host's view model.
 */
package app.ui.listeners;

import com.hbb20.CountryCodePicker;

public final class CountryPickerListener implements CountryCodePicker.OnCountryChangeListener {
    public final PhoneLoginActivity host;
    public final CountryCodePicker countryPicker;

    public CountryPickerListener(PhoneLoginActivity host, CountryCodePicker countryPicker) {
        this.host = host;
        this.countryPicker = countryPicker;
    }

    @Override
    public void onCountrySelected() {
        host.viewModel.countryCode = countryPicker.getSelectedCountryCodeAsInt();
    }
}
