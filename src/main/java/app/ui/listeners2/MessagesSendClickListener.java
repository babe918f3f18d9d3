/*
 * Toggles the messages fragment's emoji popup on each click, whichever view was clicked.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.fragments.MessagesFragment;

public final class MessagesSendClickListener implements View.OnClickListener {

    public final MessagesFragment fragment;

    @Override
    public final void onClick(View v) {
        fragment.emojiPopup.toggle();
    }

    public MessagesSendClickListener(final MessagesFragment fragment) {
        this.fragment = fragment;
    }
}
