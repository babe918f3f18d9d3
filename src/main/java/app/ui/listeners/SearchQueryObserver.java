package app.ui.listeners;

import app.paging.SongPageDataSource;

import com.signature.AadiShort.activities.SongPickerActivity;

import androidx.lifecycle.Observer;

public final class SearchQueryObserver
  implements Observer<String>
{
  public final SongPickerActivity activity;
  
  public SearchQueryObserver(SongPickerActivity paramSongPickerActivity)
  {
    this.activity = paramSongPickerActivity;
  }
  
  @Override
  public final void onChanged(String paramString)
  {
    SongPageDataSource.SongPageDataSourceFactory localFactory = this.activity.viewModel.dataSourceFactory;
    // Invalidating makes paging ask the factory for a new source, so the query must be stored
    // first. If no source exists yet, the next one created will read it.
    localFactory.query = paramString;
    SongPageDataSource localDataSource = (SongPageDataSource)localFactory.sourceLiveData.getValue();
    if (localDataSource != null) {
      localDataSource.invalidate();
    }
  }
}
