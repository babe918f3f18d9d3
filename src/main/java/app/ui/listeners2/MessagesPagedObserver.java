package app.ui.listeners2;

import com.signature.AadiShort.fragments.MessagesFragment;

/**
 * Each value must be an e.x.c0; it is passed unchanged to a_4.
 */
public final class MessagesPagedObserver implements e.s.u_2 {

    public final MessagesFragment.ObserverHolder target;

    public MessagesPagedObserver(MessagesFragment.ObserverHolder target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        MessagesFragment.ObserverHolder holder = this.target;
        holder.a_4.f((e.x.c0) obj);
    }
}
