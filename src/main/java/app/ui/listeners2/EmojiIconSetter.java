/*
 * When the comments emoji popup is dismissed, sets the toggle button back to the emoji icon.
 * KeyboardIconSetter does the opposite when the popup is shown.
 */
package app.ui.listeners2;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.CommentsFragment;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

public final class EmojiIconSetter implements OnEmojiPopupDismissListener {

    public final CommentsFragment fragment;
    public final MaterialButton button;

    @Override
    public final void onEmojiPopupDismiss() {
        // requireContext throws if the fragment is detached when the dismiss callback fires.
        button.setIcon(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_outline_emoji_emotions_24));
    }

    public EmojiIconSetter(final CommentsFragment fragment, final MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
