/*
 * Opens the phone dialer from a settings item, prefilled with the number given at construction.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

/**
 * Opens the dialer with the support phone number.
 */
public final class DialPhoneAction implements MaterialAboutItemOnClickAction {
    public final SettingsScreenProvider fragment;
    public final String phone;

    public DialPhoneAction(SettingsScreenProvider fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick() {
        // ACTION_DIAL only fills in the number and leaves placing the call to the user. A phone of
        // 12345 becomes the URI tel:12345.
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
