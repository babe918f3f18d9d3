/*
 * On pull-to-refresh, invalidates the song list's current paging data source so that the paging
 * built on it loads again.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.SongPageDataSource;
import com.signature.AadiShort.activities.SongPickerActivity;

public final class SongPickerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SongPickerActivity activity;

    public SongPickerRefreshListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SongPageDataSource dataSource = activity.viewModel.dataSourceFactory.sourceLiveData.getValue();

        // Until the factory has created a source, the value is null and the refresh does nothing.
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }
}
