package app.ui.listeners2;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.signature.AadiShort.activities.MainActivity;

/**
 * Logs out through the hosting activity. The host must be a MainActivity, or the
 * cast fails.
 */
public final class MainActivityCallback implements MaterialAboutItemOnClickAction {
    public final SettingsScreenProvider fragment;

    public MainActivityCallback(SettingsScreenProvider fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        ((MainActivity) fragment.requireActivity()).logout();
    }
}
