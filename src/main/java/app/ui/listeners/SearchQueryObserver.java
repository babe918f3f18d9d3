/*
 * Applies a new song search query. The query is stored on the data source factory, and the current
 * data source is invalidated so the paged list loads from a new source.
 */
package app.ui.listeners;

import app.paging.SongPageDataSource;

import com.signature.AadiShort.activities.SongPickerActivity;

import androidx.lifecycle.Observer;

public final class SearchQueryObserver
  implements Observer<String>
{
  public final SongPickerActivity activity;
  
  public SearchQueryObserver(SongPickerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onChanged(String query)
  {
    SongPageDataSource.SongPageDataSourceFactory factory = this.activity.viewModel.dataSourceFactory;
    // The query is set before invalidating, so the replacement source is built with it. If no
    // source exists yet, only the query is stored.
    factory.query = query;
    SongPageDataSource dataSource = factory.sourceLiveData.getValue();
    if (dataSource != null) {
      dataSource.invalidate();
    }
  }
}
