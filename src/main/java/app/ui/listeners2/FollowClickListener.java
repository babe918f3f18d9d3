/*
 * Follow button handler that queues a followUser request for the row's user through the app's
 * Retrofit instance. It then marks the user followed and hides the button without waiting for the
 * answer.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.FollowersFragment;

import network.api.ApiService;

public final class FollowClickListener implements View.OnClickListener {

    public final FollowersFragment.FollowersClickHolder adapter;
    public final User user;

    public FollowClickListener(FollowersFragment.FollowersClickHolder adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        FollowersFragment fragment = adapter.fragment;
        int id = user.id;
        MainApplication.retrofit.create(ApiService.class).followUser(id).enqueue(new FollowersCallback(fragment));
        // Runs right after enqueue, before any response; FollowersCallback receives the result.
        user.followed(true);
        view.setVisibility(View.GONE);
    }
}
