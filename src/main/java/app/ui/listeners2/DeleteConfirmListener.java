package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import network.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;

import java.util.Objects;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ClipDetailFragment presenter;

    public DeleteConfirmListener(ClipDetailFragment profileFragmentPresenter) {
        this.presenter = profileFragmentPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ClipDetailFragment profileFragmentPresenter = this.presenter;
        Objects.requireNonNull(profileFragmentPresenter);
        // Dismisses the confirm dialog first, so it is gone before the progress HUD appears.
        dialogInterface.dismiss();
        FragmentActivity requireActivity = profileFragmentPresenter.requireActivity();
        KProgressHUD progressHud = new KProgressHUD(requireActivity);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(profileFragmentPresenter.getString(R.string.progress_title));
        // The user cannot back out of the HUD while the delete is pending.
        progressHud.setCancellable(false);
        progressHud.show();
        // Deletes by the clip id. ApiCallback receives the HUD, and the call runs
        // asynchronously.
        MainApplication.retrofit.create(ApiService.class).deleteClip(profileFragmentPresenter.clip.id).enqueue(new ApiCallback(profileFragmentPresenter, progressHud));
    }
}
