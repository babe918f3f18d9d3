/*
 * Opens the privacy policy from a settings item. The address comes from a string resource rather
 * than from code.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.signature.AadiShort.R;

/**
 * Opens the privacy policy link from string resources with a VIEW intent.
 */
public final class OpenPrivacyPolicyAction implements MaterialAboutItemOnClickAction {
    public final SettingsScreenProvider fragment;

    public OpenPrivacyPolicyAction(SettingsScreenProvider fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // Whatever app handles the VIEW intent for that URI opens the page.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.link_privacy_policy))));
    }
}
