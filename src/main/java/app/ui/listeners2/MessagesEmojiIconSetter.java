/*
 * When the messages emoji popup is dismissed, sets the toggle button back to the emoji icon.
 * MessagesKeyboardIconSetter sets the keyboard icon while the popup is open.
 */
package app.ui.listeners2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.MessagesFragment;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

public final class MessagesEmojiIconSetter implements OnEmojiPopupDismissListener {

    public final MessagesFragment fragment;
    public final MaterialButton button;

    @Override
    public final void onEmojiPopupDismiss() {
        // requireContext throws if the fragment is detached by the time the dismiss callback runs.
        Context context = fragment.requireContext();
        button.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_outline_emoji_emotions_24));
    }

    public MessagesEmojiIconSetter(final MessagesFragment fragment, final MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
