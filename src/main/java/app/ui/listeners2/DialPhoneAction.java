package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with the support phone number.
 */
public final class DialPhoneAction implements g.h.a.d.c {
    public final SettingsScreenProvider fragment;
    public final String phone;

    public DialPhoneAction(SettingsScreenProvider fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void a() {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
