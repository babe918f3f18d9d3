/*
 * Runs when the user confirms disabling their account. It puts up a spinner, sends the profile
 * delete request and hands both to the callback.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;

import network.api.ApiService;

/**
 * Disables the account on the server behind a spinner; AccountResponseCallback handles the answer.
 */
public final class ConfirmDisableAccountListener implements DialogInterface.OnClickListener {
    public final SettingsScreenProvider fragment;

    public ConfirmDisableAccountListener(SettingsScreenProvider fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Not cancellable, so the user cannot back out of the spinner while the request is
        // pending. The HUD itself is passed to the callback along with the fragment.
        KProgressHUD hud = new KProgressHUD(fragment.requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false);
        hud.show();
        MainApplication.retrofit.create(ApiService.class).deleteProfile().enqueue(new AccountResponseCallback(fragment, hud));
    }
}
