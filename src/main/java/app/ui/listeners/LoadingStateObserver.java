package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.common.LoadState;

public final class LoadingStateObserver
  implements Observer<LoadState>
{
  public final View contentView;
  public final View loadingView;
  
  public LoadingStateObserver(View paramView1, View paramView2)
  {
    this.contentView = paramView1;
    this.loadingView = paramView2;
  }
  
  @Override
  public final void onChanged(LoadState paramLoadState)
  {
    // Content is visible only when LOADED and the loading view only when LOADING. Any other state,
    // or null, hides both.
    this.contentView.setVisibility(paramLoadState == LoadState.LOADED ? View.VISIBLE : View.GONE);
    this.loadingView.setVisibility(paramLoadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
  }
}
