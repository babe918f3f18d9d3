package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.fragments.ClipGridFragment;

/**
 * The value must be a PagedList, otherwise the cast throws.
 */
public final class ClipListObserver2 implements Observer {

    public final ClipGridFragment.ClipAdapter owner;

    public ClipListObserver2(ClipGridFragment.ClipAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        PagedList list = (PagedList) o;
        owner.submitList(list);
    }
}
