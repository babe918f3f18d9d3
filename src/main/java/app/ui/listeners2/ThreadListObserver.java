package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

/**
 * The value must be a PagedList, otherwise the cast throws.
 */
public final class ThreadListObserver implements Observer {

    public final StickerPickerFragment.StickerAdapter owner;

    public ThreadListObserver(StickerPickerFragment.StickerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        PagedList list = (PagedList) o;
        owner.submitList(list);
    }
}
