/*
 * Shows a paged list of users: the followers of one user, or the users that user follows, as
 * chosen by the fragment's arguments. The view model builds the paged list and a load state from
 * one UserDataSource.Factory, once per view model, and each view only observes them.
 * FollowersClickHolder binds each user row and hands follow taps and row taps to their listeners
 * together with that row's user.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.User;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.UserDataSource;
import app.ui.listeners2.EmptyStateObserver;
import app.ui.listeners2.FollowClickListener;
import app.ui.listeners2.FollowerClickListener;
import app.ui.listeners2.FollowersListObserver;
import app.ui.listeners2.FollowersMenuClickListener;
import app.ui.listeners2.ItemFieldMapper;
import app.ui.listeners2.UserIdMapper2;

/**
 * The followers of the user in argument "user", or with "following" the users it follows.
 */
public class FollowersFragment extends Fragment {
    public FollowersViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireArguments throws when no arguments were given; a missing "following" reads as
        // false and a missing "user" as 0.
        boolean following = requireArguments().getBoolean("following");
        viewModel = new ViewModelProvider(this).get(FollowersViewModel.class);
        // Loading only while followers is unset keeps the same paged list across view recreation
        // instead of restarting from the first page.
        if (viewModel.followers == null) {
            viewModel.load(requireArguments().getInt("user"), following);
        }
        ((TextView) view.findViewById(R.id.title)).setText(following ? R.string.followed_label : R.string.followers_label);
        view.findViewById(R.id.menu).setOnClickListener(new FollowersMenuClickListener(this));
        FollowersClickHolder adapter = new FollowersClickHolder(this);
        ((RecyclerView) view.findViewById(R.id.users)).setAdapter(adapter);
        // Both observers are tied to the view lifecycle, so an old view's adapter and empty state
        // stop receiving updates once that view is destroyed.
        viewModel.followers.observe(getViewLifecycleOwner(), new FollowersListObserver(adapter));
        viewModel.state.observe(getViewLifecycleOwner(), new EmptyStateObserver(this, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
    }

    public static class FollowersViewModel extends ViewModel {
        public LiveData<PagedList<User>> followers;
        public LiveData<LoadState> state;

        /**
         * Pages hold 15 users. The state follows factory.source through switchMap, so whenever the
         * factory makes a new data source the observed state switches to that source.
         */
        void load(int userId, boolean following) {
            UserDataSource.Factory factory = new UserDataSource.Factory(userId, following);
            followers = new LivePagedListBuilder<>(factory, 15).build();
            state = Transformations.switchMap(factory.source, ItemFieldMapper.INSTANCE);
        }
    }

    public static class FollowersClickHolder extends PagedListAdapter<User, FollowersClickHolder.UserViewHolder> {
        public final FollowersFragment fragment;

        public FollowersClickHolder(FollowersFragment fragment) {
            // Rows are matched by the id that UserIdMapper2 takes from each user.
            super(new IdDiffCallback<>(UserIdMapper2.INSTANCE));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follower, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            User user = getItem(position);
            // A user without a photo gets the default avatar set explicitly, which also replaces
            // any image a recycled row still shows.
            if (TextUtils.isEmpty(user.photo)) {
                holder.photoView.setActualImageResource(R.drawable.ic_user_180_green_50dp);
            } else {
                holder.photoView.setImageURI(user.photo);
            }
            holder.nameView.setText(user.name);
            holder.usernameView.setText("@" + user.username);
            // No follow button for oneself or for a user already followed.
            holder.followButton.setVisibility(user.me || user.followed() ? View.GONE : View.VISIBLE);
            // Listeners are made anew on every bind, so a recycled row never acts on the user it
            // showed before.
            holder.followButton.setOnClickListener(new FollowClickListener(this, user));
            holder.itemView.setOnClickListener(new FollowerClickListener(this, user));
        }

        static class UserViewHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView photoView;
            final TextView nameView;
            final TextView usernameView;
            final View followButton;

            UserViewHolder(View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.photo);
                nameView = itemView.findViewById(R.id.name);
                usernameView = itemView.findViewById(R.id.username);
                followButton = itemView.findViewById(R.id.follow);
            }
        }
    }
}
