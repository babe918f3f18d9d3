/*
 * Shows the user's notifications as a paged list. The view model pages them from
 * NotificationDataSource.Factory 15 at a time and derives a load state from whichever data source
 * the factory currently holds. onCreate obtains the view model once per fragment. onViewCreated
 * binds the adapter, the pull-to-refresh and threads buttons, and two observers tied to the view's
 * lifecycle. Each row binds a NotificationClickListener to its own item, and openNotification
 * enqueues the read request and opens the link at once, without waiting for the server.
 */
package com.signature.AadiShort.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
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

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Notification;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.NotificationDataSource;
import app.ui.listeners2.NotificationClickListener;
import app.ui.listeners2.NotificationsListObserver;
import app.ui.listeners2.NotificationsRefreshListener;
import app.ui.listeners2.NotificationsResponseCallback;
import app.ui.listeners2.NotificationsShowThreadsClickListener;
import app.ui.listeners2.NotificationsStateObserver2;
import app.ui.listeners2.UserMapper2;
import network.api.ApiService;

/**
 * The signed-in user's notifications, newest first; a tap reads one and opens its target.
 */
public class NotificationsFragment extends Fragment {
    public NotificationsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment rather than its view, so the loaded pages and the state survive
        // the view being torn down and rebuilt, for instance while the fragment sits on the back
        // stack.
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.threads).setOnClickListener(new NotificationsShowThreadsClickListener(this));
        NotificationsListHolder adapter = new NotificationsListHolder(this);
        ((RecyclerView) view.findViewById(R.id.notifications)).setAdapter(adapter);
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new NotificationsRefreshListener(this));
        // Observing with the view's lifecycle owner ends both subscriptions when the view is
        // destroyed, so no callback reaches views of a discarded layout; a rebuilt view subscribes
        // again and receives the latest values.
        viewModel.notifications.observe(getViewLifecycleOwner(), new NotificationsListObserver(adapter));
        viewModel.state.observe(getViewLifecycleOwner(), new NotificationsStateObserver2(this, refresh, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
    }

    /**
     * Marks the notification read and opens its url, an in-app link of a clip, a user or a thread.
     */
    public static void openNotification(NotificationsFragment fragment, Notification notification) {
        // Enqueued, so the request runs asynchronously; the link opens immediately after, and
        // NotificationsResponseCallback handles the reply on its own.
        MainApplication.retrofit.create(ApiService.class).getNotification(notification.id).enqueue(new NotificationsResponseCallback(fragment));
        ((MainActivity) fragment.requireActivity()).openLink(notification.url, null, false);
    }

    @SuppressWarnings("unchecked")
    public static class NotificationsViewModel extends ViewModel {
        /**
         * One factory feeds both LiveData below: the paged list takes its data sources from it,
         * and the state follows its source LiveData.
         */
        public final NotificationDataSource.Factory factory = new NotificationDataSource.Factory();
        public final LiveData<PagedList<Notification>> notifications = new LivePagedListBuilder<>(factory, 15).build();
        /**
         * switchMap drops the previous source's state each time factory.source emits a new source,
         * so after a refresh the state reflects only the current source.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(factory.source, UserMapper2.INSTANCE);
    }

    public static class NotificationsListHolder extends PagedListAdapter<Notification, NotificationsListHolder.NotificationHolder> {
        public final NotificationsFragment fragment;

        public NotificationsListHolder(NotificationsFragment fragment) {
            // The key extractor gives IdDiffCallback the notification id to compare items by.
            super(new IdDiffCallback<>(item -> ((Notification) item).id));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
            // On a PagedListAdapter, getItem also tells the paged list which position is being
            // shown, and that is what triggers loading of further pages.
            Notification notification = getItem(position);
            holder.content.setText(notification.content);
            // The typeface is set on every bind, in both directions, because a recycled holder
            // keeps the typeface of the row it showed before.
            holder.content.setTypeface(null, notification.read ? Typeface.NORMAL : Typeface.BOLD);
            holder.itemView.setOnClickListener(new NotificationClickListener(this, notification));
        }

        static class NotificationHolder extends RecyclerView.ViewHolder {
            final TextView content;

            NotificationHolder(View view) {
                super(view);
                // The cast requires the root view of item_notification to be the TextView itself.
                content = (TextView) view;
            }
        }
    }
}
