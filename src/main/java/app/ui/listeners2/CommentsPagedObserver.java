package app.ui.listeners2;

import com.signature.AadiShort.fragments.CommentsFragment;

/**
 * Each value must be an e.x.c0; it is passed unchanged to a_4.
 */
public final class CommentsPagedObserver implements e.s.u_2 {

    public final CommentsFragment.CommentsObserverHolder target;

    public CommentsPagedObserver(CommentsFragment.CommentsObserverHolder target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentsFragment.CommentsObserverHolder holder = this.target;
        holder.a_4.f((e.x.c0) obj);
    }
}
