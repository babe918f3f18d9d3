package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.CommentsFragment;
import network.api.ApiService;

/**
 * Confirm action that deletes one comment from the fragment's current clip.
 */
public final class CommentDeleteDialogListener implements DialogInterface.OnClickListener {
    public final CommentsFragment fragment;
    public final int commentId;

    public CommentDeleteDialogListener(CommentsFragment fragment, int commentId) {
        this.fragment = fragment;
        this.commentId = commentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The confirm dialog closes before the spinner appears.
        dialog.dismiss();
        FragmentActivity activity = fragment.requireActivity();
        g.s.a.e_2 progress = new g.s.a.e_2(activity);
        progress.e(g.s.a.e_2.b.SPIN_INDETERMINATE);
        progress.d(fragment.getString(R.string.progress_title));
        progress.c(false);
        progress.f();
        // The progress dialog is passed to CommentsCallback; nothing here closes it.
        MainApplication.retrofit.create(ApiService.class).deleteComment(fragment.clipId, commentId).enqueue(new CommentsCallback(fragment, progress));
    }
}
