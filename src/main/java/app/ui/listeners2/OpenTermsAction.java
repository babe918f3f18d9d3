/*
 * About-screen action that opens the terms-of-use link from a string resource in whatever app
 * handles ACTION_VIEW for that URI.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.signature.AadiShort.R;

public final class OpenTermsAction implements MaterialAboutItemOnClickAction {
    public final SettingsScreenProvider fragment;

    public OpenTermsAction(SettingsScreenProvider fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(fragment.getString(R.string.link_terms_of_use)));
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        fragment.startActivity(intent);
    }
}
