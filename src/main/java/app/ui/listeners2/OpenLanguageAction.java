/*
 * About-screen item action that opens the language picker activity from the settings fragment.
 */
package app.ui.listeners2;

import android.content.Intent;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.signature.AadiShort.activities.LanguageActivity;

public final class OpenLanguageAction implements MaterialAboutItemOnClickAction {

    public final SettingsScreenProvider fragment;

    public OpenLanguageAction(SettingsScreenProvider fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // Uses the fragment's context, so the fragment must be attached when the item is tapped.
        fragment.startActivity(new Intent(fragment.requireContext(), LanguageActivity.class));
    }
}
