/*
 * Sets the visibility of two views from a load state. The content view is shown only for LOADED,
 * and the loading view only for LOADING.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.common.LoadState;

public final class LoadingStateObserver
  implements Observer<LoadState>
{
  public final View contentView;
  public final View loadingView;
  
  public LoadingStateObserver(View contentView, View loadingView)
  {
    this.contentView = contentView;
    this.loadingView = loadingView;
  }
  
  @Override
  public final void onChanged(LoadState state)
  {
    // Any other state, null included, hides both views.
    this.contentView.setVisibility(state == LoadState.LOADED ? View.VISIBLE : View.GONE);
    this.loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
  }
}
