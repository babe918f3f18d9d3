/*
 * When the comments emoji popup is shown, switches the toggle button to a keyboard icon.
 * EmojiIconSetter restores the emoji icon on dismiss.
 */
package app.ui.listeners2;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.CommentsFragment;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

public final class KeyboardIconSetter implements OnEmojiPopupShownListener {

    public final CommentsFragment fragment;
    public final MaterialButton button;

    @Override
    public final void onEmojiPopupShown() {
        // requireContext throws if the fragment is detached when the shown callback fires.
        button.setIcon(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_baseline_keyboard_24));
    }

    public KeyboardIconSetter(final CommentsFragment fragment, final MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
