/*
 * Click handler that tells the messages fragment to show its message list, and it holds no state
 * beyond the fragment.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.fragments.MessagesFragment;

public final class ShowMessagesClickListener implements View.OnClickListener {

    public final MessagesFragment fragment;

    public ShowMessagesClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showMessages();
    }
}
