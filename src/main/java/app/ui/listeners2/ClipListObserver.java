package app.ui.listeners2;

/**
 * Each value must be an e.x.c0; it is passed unchanged to a_4.
 */
public final class ClipListObserver implements e.s.u_2 {

    public final HashtagListFragment.HashtagAdapter target;

    public ClipListObserver(HashtagListFragment.HashtagAdapter adapter) {
        target = adapter;
    }

    @Override
    public final void onChanged(Object obj) {
        HashtagListFragment.HashtagAdapter adapter = this.target;
        adapter.a_4.f((e.x.c0) obj);
    }
}
