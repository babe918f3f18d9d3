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
  
  public SuggestionsStateObserver(SuggestionsActivity paramSuggestionsActivity, TextView paramTextView, View paramView)
  {
    this.activity = paramSuggestionsActivity;
    this.emptyView = paramTextView;
    this.progressView = paramView;
  }
  
  @Override
  public final void onChanged(LoadState paramLoadState)
  {
    List<?> localList = (List<?>)this.activity.viewModel.list.getValue();
    // While loading, the empty message is hidden.
    if (paramLoadState == LoadState.LOADING)
    {
      this.emptyView.setVisibility(View.GONE);
    }
    else
    {
      // Otherwise the message shows only when the list is null or empty, which covers both
      // finished and failed loads.
      this.emptyView.setVisibility((localList != null) && (!localList.isEmpty()) ? View.GONE : View.VISIBLE);
    }
    this.progressView.setVisibility(paramLoadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
  }
}
