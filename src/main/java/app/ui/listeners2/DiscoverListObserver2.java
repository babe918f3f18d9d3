package app.ui.listeners2;

import com.signature.AadiShort.fragments.DiscoverFragment;

public final  class DiscoverListObserver2 implements e.s.u_2 {

    public  final DiscoverFragment.DiscoverAdapter adapterHolder;

    @Override
    public final  void onChanged(Object obj) {
        e.x.c0 it = (e.x.c0) obj;
        // Every emitted e.x.c0 is handed straight to adapterHolder.a_4, including null.
        adapterHolder.a_4.f(it);
    }

    public DiscoverListObserver2(final DiscoverFragment.DiscoverAdapter adapterHolder) {
        this.adapterHolder = adapterHolder;
    }
}
