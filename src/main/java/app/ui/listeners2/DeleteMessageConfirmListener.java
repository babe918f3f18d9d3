/*
 * Sends the delete request for one message once the user confirms. The server's reply goes to
 * MessagesResponseCallback together with the fragment.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.fragments.MessagesFragment;

import network.api.ApiService;

/**
 * The yes button of the delete confirmation: deletes the message from the current thread.
 */
public final class DeleteMessageConfirmListener implements DialogInterface.OnClickListener {
    public final MessagesFragment fragment;
    public final Message message;

    public DeleteMessageConfirmListener(MessagesFragment fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The thread id is read when the button is pressed, not when the listener was built. The
        // request therefore names whichever thread the view model holds at that moment.
        int threadId = fragment.viewModel.threadLiveData.getValue().id;
        MainApplication.retrofit.create(ApiService.class).deleteMessage(threadId, message.id).enqueue(new MessagesResponseCallback(fragment));
    }
}
