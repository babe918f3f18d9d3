/*
 * On tap, sends a follow request for the bound user, marks the user model as followed and hides
 * the tapped view, all without waiting for the reply.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.activities.SuggestionsActivity;
import com.signature.AadiShort.data.models.User;

import network.api.ApiService;

public final class FollowClickListener
  implements View.OnClickListener
{
  public final SuggestionsActivity.ViewHolder holder;
  public final User user;
  
  public FollowClickListener(SuggestionsActivity.ViewHolder holder, User user)
  {
    this.holder = holder;
    this.user = user;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The reply goes to FollowResponseCallback with the holder's activity. The two local changes
    // below run right after enqueue, before any reply arrives.
    MainApplication.retrofit.create(ApiService.class).followUser(this.user.id).enqueue(new FollowResponseCallback(this.holder.getActivity()));
    this.user.followed(true);
    view.setVisibility(View.GONE);
  }
}
