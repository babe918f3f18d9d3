package app.ui.listeners2;

import com.signature.AadiShort.activities.MainActivity;

/**
 * Logs out through the hosting activity. The host must be a MainActivity, or the
 * cast fails.
 */
public final class MainActivityCallback implements g.h.a.d.c {
    public final SettingsScreenProvider fragment;

    public MainActivityCallback(SettingsScreenProvider fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        ((MainActivity) fragment.requireActivity()).logout();
    }
}
