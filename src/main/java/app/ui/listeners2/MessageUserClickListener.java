package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.fragments.MessagesFragment;

public final class MessageUserClickListener implements View.OnClickListener {
    public final MessagesFragment.MessagesObserverHolder adapterHolder;
    public final Message message;

    public MessageUserClickListener(MessagesFragment.MessagesObserverHolder adapterHolder, Message message) {
        this.adapterHolder = adapterHolder;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The fragment that encloses the holder. Its activity must be a MainActivity.
        Fragment fragment = adapterHolder.fragment;
        // Opens the profile of the message's user, by id.
        int id = message.user.id;
        ((MainActivity) fragment.requireActivity()).showProfile(id);
    }
}
