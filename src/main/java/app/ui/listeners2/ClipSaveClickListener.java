/*
 * Saves the edit-clip form. A click shows a non-cancellable spinner and clears the form's previous
 * errors. It then sends the form's fields to updateClip asynchronously, and ClipSaveCallback
 * receives the HUD.
 */
package app.ui.listeners2;

import android.view.View;

import network.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.EditClipFragment;

public final class ClipSaveClickListener implements View.OnClickListener {
    public final EditClipFragment fragment;

    public ClipSaveClickListener(EditClipFragment editClipFragment) {
        this.fragment = editClipFragment;
    }

    @Override
    public final void onClick(View view) {
        KProgressHUD progressHud = new KProgressHUD(fragment.requireActivity());
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(fragment.getString(R.string.progress_title));
        progressHud.setCancellable(false);
        progressHud.show();
        // Errors are cleared before the request so messages from an earlier save don't linger
        // while this one runs.
        fragment.form.errors.setValue(null);
        ApiService apiService = MainApplication.retrofit.create(ApiService.class);
        int clipId = fragment.clipId;
        EditClipFragment.ClipForm clipForm = fragment.form;
        // Booleans travel as 1 or 0; e.g. a private clip with comments off sends 1 and then 0.
        apiService.updateClip(clipId, clipForm.description, clipForm.language, clipForm.isPrivate ? 1 : 0, clipForm.commentsEnabled ? 1 : 0, clipForm.location, clipForm.latitude, clipForm.longitude).enqueue(new ClipSaveCallback(fragment, progressHud));
    }
}
