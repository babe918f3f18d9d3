/*
 * Sends the composer text in the current message thread and then clears the input. It sends only
 * when the thread is loaded, neither the user's blocked nor blocking flag is set, and the text is
 * not empty.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.signature.AadiShort.data.models.Thread;
import com.signature.AadiShort.fragments.MessagesFragment;

public final class SendMessageClickListener implements View.OnClickListener {

    public final MessagesFragment fragment;
    public final EditText input;

    public SendMessageClickListener(MessagesFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        Thread thread = fragment.viewModel.threadLiveData.getValue();
        if (thread != null) {
            if (!thread.user.blocked && !thread.user.blocking) {
                Editable text = input.getText();
                // TextUtils.isEmpty checks only for a zero length, so whitespace-only text still
                // counts as non-empty and is sent.
                if (!TextUtils.isEmpty(text)) {
                    fragment.sendMessage(text);
                    input.setText(null);
                }
            }
        }
    }
}
