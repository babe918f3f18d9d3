/*
 * Builds a single-choice dialog of locale names from string resources, with the saved locale
 * checked. Picks are written into the fragment's selectedLocale. Only the OK listener acts on
 * them, and it is given the locale that was in force when the dialog opened.
 */
package app.ui.listeners2;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.signature.AadiShort.R;

import java.util.Arrays;

import shared.common.AppPreferences;

/**
 * Asks for the app locale; the choice is kept in the fragment's selectedLocale until OK applies it.
 */
public final class OpenLocaleAction implements MaterialAboutItemOnClickAction {
    public final SettingsScreenProvider fragment;

    public OpenLocaleAction(SettingsScreenProvider fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        String[] codes = fragment.getResources().getStringArray(R.array.locale_codes);
        String current = AppPreferences.getString("app_locale");
        // Reset on every open, so an unconfirmed pick from an earlier dialog is not carried over.
        fragment.selectedLocale = current;
        // locale_names and locale_codes must be in the same order, since a tapped name's index
        // selects the code. A saved locale missing from the codes gives index -1, and no item
        // starts checked.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setSingleChoiceItems(R.array.locale_names, Arrays.asList(codes).indexOf(current), (dialog, which) -> fragment.selectedLocale = codes[which])
                .setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE)
                .setPositiveButton(android.R.string.ok, new LocaleChangeDialogListener(fragment, current))
                .show();
    }
}
