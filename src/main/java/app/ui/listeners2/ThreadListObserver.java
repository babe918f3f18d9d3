package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

/**
 * The value must be a PagedList, otherwise the cast throws.
 */
public final class ThreadListObserver implements Observer {

    public final StickerPickerFragment.StickerAdapter adapter;

    public ThreadListObserver(StickerPickerFragment.StickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object list) {
        adapter.submitList((PagedList) list);
    }
}
