/*
 * About-screen action that starts an email compose screen addressed to the configured email.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

public final class SendEmailAction implements MaterialAboutItemOnClickAction {
    public final SettingsScreenProvider fragment;
    public final String email;

    public SendEmailAction(SettingsScreenProvider fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public final void onClick() {
        // With ACTION_SENDTO and a mailto: URI, only apps that handle mailto links are offered. If
        // none exists, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        fragment.startActivity(intent);
    }
}
