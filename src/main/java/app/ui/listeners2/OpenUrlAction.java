/*
 * About-screen item action that hands its fixed URL, through an ACTION_VIEW intent, to any
 * installed app able to view it.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

public final class OpenUrlAction implements MaterialAboutItemOnClickAction {

    public final SettingsScreenProvider fragment;
    public final String url;

    public OpenUrlAction(SettingsScreenProvider fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The URL string is parsed as given, and no scheme is added.
        fragment.startActivity(intent);
    }
}
