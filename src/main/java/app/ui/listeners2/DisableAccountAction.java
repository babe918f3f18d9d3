package app.ui.listeners2;

import com.signature.AadiShort.R;

public final class DisableAccountAction implements g.h.a.d.c {
    public final SettingsScreenProvider fragment;

    @Override
    public final void a() {
        SettingsScreenProvider settingsScreenProvider = this.fragment;
        int classInit = SettingsScreenProvider.DEFAULT_ID;
        g.o.b.e.m.b dialogBuilder = new g.o.b.e.m.b(settingsScreenProvider.requireContext());
        dialogBuilder.h(R.string.confirmation_disable_account);
        // Asks for confirmation first; only ConfirmDisableAccountListener acts, and cancel goes to
        // DisableCancelListener.
        dialogBuilder.i(R.string.disable_button, new ConfirmDisableAccountListener(settingsScreenProvider));
        dialogBuilder.j(R.string.cancel_button, DisableCancelListener.INSTANCE);
        dialogBuilder.g();
    }

    public DisableAccountAction(SettingsScreenProvider settingsScreenProvider) {
        this.fragment = settingsScreenProvider;
    }
}
