/*
 * Confirms a clip deletion from a dialog: the dialog is dismissed, a non-cancellable spinner is
 * shown, and the clip's id is sent to deleteClip asynchronously.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import network.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;

import java.util.Objects;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ClipDetailFragment fragment;

    public DeleteConfirmListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Fails fast with NullPointerException when no fragment was bound, before any UI work.
        Objects.requireNonNull(fragment);
        // Dismissed first, so the confirmation dialog is gone before the spinner appears over the
        // activity.
        dialogInterface.dismiss();
        KProgressHUD progressHud = new KProgressHUD(fragment.requireActivity());
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(fragment.getString(R.string.progress_title));
        progressHud.setCancellable(false);
        progressHud.show();
        // Deletes by the clip id. ApiCallback receives the HUD, and the call runs
        // asynchronously.
        MainApplication.retrofit.create(ApiService.class).deleteClip(fragment.clip.id).enqueue(new ApiCallback(fragment, progressHud));
    }
}
