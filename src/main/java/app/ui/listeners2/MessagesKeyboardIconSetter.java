/*
 * When the messages emoji popup is shown, switches the toggle button to a keyboard icon.
 * MessagesEmojiIconSetter restores the emoji icon when the popup closes.
 */
package app.ui.listeners2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.MessagesFragment;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

public final class MessagesKeyboardIconSetter implements OnEmojiPopupShownListener {

    public final MessagesFragment fragment;
    public final MaterialButton button;

    @Override
    public final void onEmojiPopupShown() {
        // requireContext throws if the fragment is detached by the time the shown callback runs.
        Context context = fragment.requireContext();
        button.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_24));
    }

    public MessagesKeyboardIconSetter(final MessagesFragment fragment, final MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
