package app.ui.listeners2;

import com.signature.AadiShort.fragments.ClipGridFragment;

/**
 * The value must be an e.x.c0, otherwise the cast throws.
 */
public final class ClipListObserver2 implements e.s.u_2 {

    public final ClipGridFragment.ClipAdapter owner;

    public ClipListObserver2(ClipGridFragment.ClipAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        e.x.c0 list = (e.x.c0) o;
        owner.a_4.f(list);
    }
}
