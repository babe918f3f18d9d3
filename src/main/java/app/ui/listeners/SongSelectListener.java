/*
 * Keeps the view model's list of selected song ids in step with a song row's checkbox, adding the
 * id when the box is checked and removing it when it is unchecked.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.signature.AadiShort.activities.SongPickerActivity.SongPickerAdapter;
import com.signature.AadiShort.data.models.SongSection;

import java.util.List;

public final class SongSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final SongPickerAdapter adapter;
    public final SongSection song;

    public SongSelectListener(SongPickerAdapter adapter, SongSection song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        List<Integer> list = adapter.activity.viewModel.selectedIds.getValue();

        // The contains checks keep duplicates out of the list and make repeated events harmless.
        if (isChecked && !list.contains(song.id)) {
            list.add(song.id);
        } else if (!isChecked && list.contains(song.id)) {
            // The cast removes by value: for ids [7, 3], remove(3) as an int would target index 3,
            // while (Integer) 3 removes the id 3.
            list.remove((Integer) song.id);
        }

        // The list was changed in place; calling setValue with the same reference notifies
        // observers of the change.
        adapter.activity.viewModel.selectedIds.setValue(list);
    }
}
