package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.DiscoverFragment;

public final  class DiscoverListObserver2 implements Observer {

    public  final DiscoverFragment.DiscoverAdapter adapterHolder;

    @Override
    public final  void onChanged(Object obj) {
        PagedList it = (PagedList) obj;
        // Every emitted PagedList is handed straight to submitList, including null.
        adapterHolder.submitList(it);
    }

    public DiscoverListObserver2(final DiscoverFragment.DiscoverAdapter adapterHolder) {
        this.adapterHolder = adapterHolder;
    }
}
