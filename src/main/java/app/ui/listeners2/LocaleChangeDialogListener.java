/*
 * Confirms a language choice from the settings screen. When the fragment's selected locale differs
 * from this listener's locale, it saves the fragment's selected locale under app_locale, re-wraps
 * the context and restarts MainActivity pointing at the server's about link.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

import shared.common.AppPreferences;

public final class LocaleChangeDialogListener implements DialogInterface.OnClickListener {

    public final SettingsScreenProvider fragment;
    public final String locale;

    public LocaleChangeDialogListener(SettingsScreenProvider fragment, String locale) {
        this.fragment = fragment;
        this.locale = locale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // TextUtils.equals treats two nulls as equal, so an unchanged choice only closes the
        // dialog.
        if (!TextUtils.equals(fragment.selectedLocale, locale)) {
            AppPreferences.putString("app_locale", fragment.selectedLocale);
            AppPreferences.wrapContext(fragment.requireContext());
            Uri uri = Uri.parse(fragment.getString(R.string.server_url)).buildUpon().path("links/about").build();
            ((MainActivity) fragment.requireActivity()).restart(null, uri);
        }
    }
}
