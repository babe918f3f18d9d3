/*
 * Sets the empty-state text and progress view of the suggestions screen from a load state. The
 * view model's current list decides whether the empty text is needed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.signature.AadiShort.activities.SuggestionsActivity;

import androidx.lifecycle.Observer;

import app.common.LoadState;

import java.util.List;

public final class SuggestionsStateObserver
  implements Observer<LoadState>
{
  public final SuggestionsActivity activity;
  public final TextView emptyView;
  public final View progressView;
  
  public SuggestionsStateObserver(SuggestionsActivity activity, TextView emptyView, View progressView)
  {
    this.activity = activity;
    this.emptyView = emptyView;
    this.progressView = progressView;
  }
  
  @Override
  public final void onChanged(LoadState state)
  {
    List<?> list = this.activity.viewModel.list.getValue();
    // While loading, the empty text is hidden even when the list is empty.
    if (state == LoadState.LOADING)
    {
      this.emptyView.setVisibility(View.GONE);
    }
    else
    {
      // In any other state, the empty text shows for a null or empty list. For example, a null
      // state with an empty list gives VISIBLE, and a one-item list gives GONE.
      this.emptyView.setVisibility((list != null) && (!list.isEmpty()) ? View.GONE : View.VISIBLE);
    }
    // The progress view is visible only for LOADING.
    this.progressView.setVisibility(state != LoadState.LOADING ? View.GONE : View.VISIBLE);
  }
}
