/*
 * Forwards each paged clip list emitted by the observed LiveData to the clip grid adapter through
 * submitList.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.ClipGridFragment;

/**
 * The value must be a PagedList, otherwise the cast throws.
 */
public final class ClipListObserver2 implements Observer {

    public final ClipGridFragment.ClipAdapter adapter;

    public ClipListObserver2(ClipGridFragment.ClipAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * LiveData calls this on the main thread each time the list value is replaced.
     */
    @Override
    public void onChanged(Object value) {
        PagedList list = (PagedList) value;
        adapter.submitList(list);
    }
}
