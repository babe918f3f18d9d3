/*
 * Settings-list action that shows a confirmation dialog for disabling the account and hands the
 * settings fragment to the confirm listener so that it can act later.
 */
package app.ui.listeners2;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.signature.AadiShort.R;

public final class DisableAccountAction implements MaterialAboutItemOnClickAction {
    public final SettingsScreenProvider fragment;

    @Override
    public final void onClick() {
        // requireContext() throws if the fragment is no longer attached when the item is clicked.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
        dialogBuilder.setMessage(R.string.confirmation_disable_account);
        // Asks for confirmation first; only ConfirmDisableAccountListener acts, and cancel goes to
        // CancelDialogListener.
        dialogBuilder.setPositiveButton(R.string.disable_button, new ConfirmDisableAccountListener(fragment));
        dialogBuilder.setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE);
        dialogBuilder.show();
    }

    public DisableAccountAction(SettingsScreenProvider settingsScreenProvider) {
        this.fragment = settingsScreenProvider;
    }
}
