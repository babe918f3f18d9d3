package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

/**
 * Uri.parse does no validation.
 */
public final class OpenUrlAction implements g.h.a.d.c {

    public final SettingsScreenProvider fragment;
    public final String url;

    public OpenUrlAction(SettingsScreenProvider fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void a() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        fragment.startActivity(intent);
    }
}
