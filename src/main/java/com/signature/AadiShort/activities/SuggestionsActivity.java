/*
 * Lists users to follow in pages of 15, loaded from a UserPageDataSource factory held in the view
 * model. The load state of the current source is passed, through switchMap, to an observer that
 * also receives the empty and loading views. Each row shows the user's photo, names, follower
 * count and verified mark. Its follow button is shown only for users not yet followed, and a
 * FollowClickListener receives the row's holder and the user.
 */
package com.signature.AadiShort.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import app.paging.UserPageDataSource;
import app.ui.listeners.FollowClickListener;
import app.ui.listeners.ItemDataMapper;
import app.ui.listeners.SuggestionsCloseListener;
import app.ui.listeners.SuggestionsStateObserver;
import app.ui.listeners2.UserIdMapper2;
import app.util.CountFormatter;

/**
 * Users to follow, shown after registration.
 */
public class SuggestionsActivity extends AppCompatActivity {
    public SuggestionsViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        // The view model keeps the paged list and its source across rotations.
        viewModel = new ViewModelProvider(this).get(SuggestionsViewModel.class);
        SuggestionsAdapter adapter = new SuggestionsAdapter();
        ((RecyclerView) findViewById(R.id.users)).setAdapter(adapter);
        viewModel.list.observe(this, adapter::submitList);
        // State changes go to one observer that is given the activity and both the empty and
        // loading views.
        viewModel.state.observe(this, new SuggestionsStateObserver(this, findViewById(R.id.empty), findViewById(R.id.loading)));
        findViewById(R.id.close).setOnClickListener(new SuggestionsCloseListener(this));
    }

    public static class SuggestionsViewModel extends ViewModel {
        /**
         * Kept as a field so its sourceLiveData can be followed for the load state.
         */
        public final UserPageDataSource.UserPageDataSourceFactory factory = new UserPageDataSource.UserPageDataSourceFactory();
        public final LiveData<PagedList<User>> list = new LivePagedListBuilder<>(factory, 15).build();
        /**
         * switchMap moves to each source the factory creates, so the state always belongs to the
         * current one.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(factory.sourceLiveData, ItemDataMapper.INSTANCE);
    }

    /**
     * An inner class, so the holders it creates are tied to this activity.
     */
    public class SuggestionsAdapter extends PagedListAdapter<User, ViewHolder> {

        SuggestionsAdapter() {
            // Rows count as the same item when the ids produced by UserIdMapper2 are equal.
            super(new IdDiffCallback<>(UserIdMapper2.INSTANCE));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            User user = getItem(position);
            // TextUtils.isEmpty covers both null and "", and both show the local placeholder.
            if (TextUtils.isEmpty(user.photo)) {
                holder.photoView.setActualImageResource(R.drawable.ic_user_180_green_50dp);
            } else {
                holder.photoView.setImageURI(user.photo);
            }
            holder.nameView.setText(user.name);
            holder.usernameView.setText("@" + user.username);
            // The count is formatted by CountFormatter, not shown as a raw number.
            holder.followersView.setText(CountFormatter.format(user.followersCount));
            holder.verifiedView.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // Users already followed get no button; visibility is set on every bind, so recycled
            // rows do not keep a stale state.
            holder.followButton.setVisibility(user.followed() ? View.GONE : View.VISIBLE);
            // The listener gets the holder, so it can reach this row's views and, through
            // getActivity, the activity.
            holder.followButton.setOnClickListener(new FollowClickListener(holder, user));
        }
    }

    /**
     * Not static, so each holder can return its enclosing activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView photoView;
        final TextView nameView;
        final TextView usernameView;
        final TextView followersView;
        final View verifiedView;
        final View followButton;

        ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            usernameView = itemView.findViewById(R.id.username);
            followersView = itemView.findViewById(R.id.followers);
            verifiedView = itemView.findViewById(R.id.verified);
            followButton = itemView.findViewById(R.id.follow);
        }

        /**
         * Returns the outer instance for code that holds only the holder, such as the follow
         * listener.
         */
        public SuggestionsActivity getActivity() {
            return SuggestionsActivity.this;
        }
    }
}
