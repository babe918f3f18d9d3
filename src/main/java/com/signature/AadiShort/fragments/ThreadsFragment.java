/*
 * Lists message threads in pages loaded by ThreadPageDataSource. ThreadsViewModel is scoped to
 * this fragment. It builds the paged list and a load state that follows whichever data source the
 * factory currently exposes. onViewCreated passes the list to ThreadsAdapter and the state to
 * ThreadsStateObserver, which drives the refresh spinner and the empty and loading views;
 * ThreadsRefreshListener handles pull-to-refresh. Each row shows the thread user's photo, handle
 * and latest message, and opens that user's profile or the thread.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Thread;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.ThreadPageDataSource;
import app.ui.listeners2.ProfileFieldMapper;
import app.ui.listeners2.ThreadIdMapper2;
import app.ui.listeners2.ThreadMentionClickListener;
import app.ui.listeners2.ThreadsListObserver;
import app.ui.listeners2.ThreadsRefreshListener;
import app.ui.listeners2.ThreadsStateObserver;

/**
 * The signed-in user's message threads, the latest conversation first.
 */
public class ThreadsFragment extends Fragment {
    public ThreadsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The owner is this fragment, so the view model survives onDestroyView and keeps loaded
        // pages; each new view observes it again.
        viewModel = new ViewModelProvider(this).get(ThreadsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_threads, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ThreadsAdapter adapter = new ThreadsAdapter(this);
        ((RecyclerView) view.findViewById(R.id.threads)).setAdapter(adapter);
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new ThreadsRefreshListener(this));
        // Observing with the view's lifecycle owner stops updates when the view is destroyed, so
        // no duplicate observers build up when the view is recreated.
        viewModel.threads.observe(getViewLifecycleOwner(), new ThreadsListObserver(adapter));
        viewModel.state.observe(getViewLifecycleOwner(), new ThreadsStateObserver(this, refresh, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
    }

    @SuppressWarnings("unchecked")
    public static class ThreadsViewModel extends ViewModel {
        /**
         * The factory exposes each data source it creates through sourceLiveData.
         */
        public final ThreadPageDataSource.ThreadPageDataSourceFactory factory = new ThreadPageDataSource.ThreadPageDataSourceFactory();
        /**
         * Pages hold 15 threads each.
         */
        public final LiveData<PagedList<Thread>> threads = new LivePagedListBuilder<>(factory, 15).build();
        /**
         * switchMap moves to the new source whenever factory.sourceLiveData emits, so after a
         * refresh the state comes from the fresh source and not the old one.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(factory.sourceLiveData, ProfileFieldMapper.instance);
    }

    public static class ThreadsAdapter extends PagedListAdapter<Thread, ThreadsAdapter.ThreadHolder> {
        /**
         * Kept so that click listeners set at bind time can reach the fragment's activity.
         */
        public final Fragment fragment;

        public ThreadsAdapter(Fragment fragment) {
            // IdDiffCallback, built with ThreadIdMapper2, decides which rows changed between
            // lists.
            super(new IdDiffCallback<>(ThreadIdMapper2.INSTANCE));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public ThreadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThreadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ThreadHolder holder, int position) {
            Thread thread = getItem(position);
            // An empty or null photo falls back to the bundled user icon.
            if (TextUtils.isEmpty(thread.user.photo)) {
                holder.photo.setActualImageResource(R.drawable.ic_user_180_green_50dp);
            } else {
                holder.photo.setImageURI(thread.user.photo);
            }
            // The listener captures this thread, so a recycled holder opens the user of the row it
            // now shows.
            holder.photo.setOnClickListener(v -> ((MainActivity) fragment.requireActivity()).showProfile(thread.user.id));
            holder.username.setText("@" + thread.user.username);
            // When there is no latest message, the text is cleared so a recycled row does not keep
            // an old message.
            holder.latest.setText(thread.latest != null ? thread.latest.body : null);
            holder.itemView.setOnClickListener(new ThreadMentionClickListener(this, thread));
        }

        /**
         * Finds the row's views once per holder instead of on every bind.
         */
        static class ThreadHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView photo;
            final TextView username;
            final TextView latest;

            ThreadHolder(View view) {
                super(view);
                photo = view.findViewById(R.id.photo);
                username = view.findViewById(R.id.username);
                latest = view.findViewById(R.id.latest);
            }
        }
    }
}
