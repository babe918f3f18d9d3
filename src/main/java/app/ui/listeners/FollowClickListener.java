package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.activities.SuggestionsActivity;
import com.signature.AadiShort.data.models.User;

import network.api.ApiService;

/**
 * Follows the user in this row without waiting for the server's answer.
 */
public final class FollowClickListener
  implements View.OnClickListener
{
  public final SuggestionsActivity.ViewHolder holder;
  public final User user;
  
  public FollowClickListener(SuggestionsActivity.ViewHolder paramViewHolder, User paramUser)
  {
    this.holder = paramViewHolder;
    this.user = paramUser;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SuggestionsActivity localActivity = this.holder.getActivity();
    int id = this.user.id;
    MainApplication.retrofit.create(ApiService.class).followUser(id).enqueue(new FollowResponseCallback(localActivity));
    // The user is marked followed and the button is hidden at once, before the request completes.
    // This listener does not undo either change if the request fails.
    this.user.followed(true);
    paramView.setVisibility(View.GONE);
  }
}
