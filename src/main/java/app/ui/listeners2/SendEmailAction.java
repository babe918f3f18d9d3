package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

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
        Fragment host = this.fragment;
        // SENDTO with a mailto URI is handled only by apps that send email.
        Intent intent = new Intent("android.intent.action.SENDTO");
        // The address is appended as given; a null email yields "mailto:null".
        intent.setData(Uri.parse("mailto:" + email));
        host.startActivity(intent);
    }
}
