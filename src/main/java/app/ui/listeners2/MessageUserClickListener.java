/*
 * Opens the profile of a message's author when its view is clicked, by passing message.user.id to
 * the host's showProfile. The message is captured at construction, so a view bound to another
 * message needs a new listener.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.fragments.MessagesFragment;

public final class MessageUserClickListener implements View.OnClickListener {
    public final MessagesFragment.MessagesObserverHolder adapter;
    public final Message message;

    public MessageUserClickListener(MessagesFragment.MessagesObserverHolder adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The fragment that encloses the adapter. Its activity must be a MainActivity.
        Fragment fragment = adapter.fragment;
        int id = message.user.id;
        ((MainActivity) fragment.requireActivity()).showProfile(id);
    }
}
