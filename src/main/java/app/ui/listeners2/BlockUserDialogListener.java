/*
 * Handles the confirm button of a block dialog on the messages screen. It toggles the block state
 * of the thread's other user through the API, and MessagesCallback reloads the messages when the
 * call succeeds.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Thread;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.MessagesFragment;

import network.api.ApiService;

public final class BlockUserDialogListener implements DialogInterface.OnClickListener {

    public final MessagesFragment fragment;

    public BlockUserDialogListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reads the current thread from the view model's LiveData, so that LiveData must already
        // hold a thread when the dialog is confirmed.
        Thread thread = fragment.viewModel.threadLiveData.getValue();
        ApiService api = MainApplication.retrofit.create(ApiService.class);
        User user = thread.user;
        // Toggle: unblock when already blocking, otherwise block.
        (user.blocking ? api.unblockUser(user.id) : api.blockUser(user.id)).enqueue(new MessagesCallback(fragment));
    }
}
