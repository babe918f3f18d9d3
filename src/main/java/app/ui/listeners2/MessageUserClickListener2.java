/*
 * Click handler on a message's author. It opens that user's profile through MainActivity, using
 * the user id from the bound message.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.fragments.MessagesFragment;

public final class MessageUserClickListener2 implements View.OnClickListener {
    public final MessagesFragment.MessagesObserverHolder parent;
    public final Message message;

    public MessageUserClickListener2(MessagesFragment.MessagesObserverHolder parent, Message message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // fragment is the enclosing MessagesFragment. Its activity must be a MainActivity or the
        // cast below throws.
        Fragment fragment = parent.fragment;
        // The id is read when the click happens, from the Message captured when the listener was
        // bound.
        int id = message.user.id;
        ((MainActivity) fragment.requireActivity()).showProfile(id);
    }
}
