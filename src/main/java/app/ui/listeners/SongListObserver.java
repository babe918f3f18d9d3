/*
 * Passes each new paged song list to the picker adapter, which compares it with the current list
 * and updates the changed rows.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.signature.AadiShort.activities.SongPickerActivity;

public final class SongListObserver implements Observer {
    public final SongPickerActivity.SongPickerAdapter adapter;

    public SongListObserver(SongPickerActivity.SongPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object list) {
        adapter.submitList((PagedList) list);
    }
}
