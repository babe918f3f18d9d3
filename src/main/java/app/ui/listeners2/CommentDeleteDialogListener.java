/*
 * Positive-button handler for a comment-delete confirmation dialog. It closes the dialog, shows a
 * blocking spinner, then enqueues an asynchronous delete request for the fragment's clip and the
 * given comment. CommentsCallback handles the reply.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.CommentsFragment;
import network.api.ApiService;

public final class CommentDeleteDialogListener implements DialogInterface.OnClickListener {
    public final CommentsFragment fragment;
    public final int commentId;

    public CommentDeleteDialogListener(CommentsFragment fragment, int commentId) {
        this.fragment = fragment;
        this.commentId = commentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The confirmation dialog is dismissed first so that it does not stay on screen under the
        // progress spinner.
        dialog.dismiss();
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the button is pressed.
        FragmentActivity activity = fragment.requireActivity();
        KProgressHUD progress = new KProgressHUD(activity);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(fragment.getString(R.string.progress_title));
        // Not cancellable, so the user cannot back out of the spinner while the request is in
        // flight.
        progress.setCancellable(false);
        progress.show();
        // The progress dialog is passed to CommentsCallback; nothing here closes it.
        MainApplication.retrofit.create(ApiService.class).deleteComment(fragment.clipId, commentId).enqueue(new CommentsCallback(fragment, progress));
    }
}
