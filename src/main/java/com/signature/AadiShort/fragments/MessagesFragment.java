/*
 * Shows one message thread and lets the user send, delete and block from it. showMessages fetches
 * or creates the Thread and stores it in threadLiveData; the view model turns its id into a paged
 * message list, and an observer updates the toolbar and block controls. Sending sets RefreshState
 * and reloads, so the adapter scrolls to the newest message when the new list arrives. The view
 * model, made in onCreate, keeps the thread and list across view recreation, while the list, error
 * view and emoji popup belong to the current view.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.data.models.Thread;
import com.signature.AadiShort.data.models.Wrappers;
import com.vanniktech.emoji.EmojiPopup;

import app.common.IdDiffCallback;
import app.paging.MessageDataSource;
import app.ui.listeners2.BlockUserDialogListener;
import app.ui.listeners2.CancelDialogListener;
import app.ui.listeners2.DeleteMessageClickListener;
import app.ui.listeners2.MessageUserClickListener;
import app.ui.listeners2.MessagesEmojiIconSetter;
import app.ui.listeners2.MessagesKeyboardIconSetter;
import app.ui.listeners2.MessagesPagedObserver;
import app.ui.listeners2.MessagesSendClickListener;
import app.ui.listeners2.SendMessageClickListener;
import app.ui.listeners2.ShowMessagesClickListener;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The messages of the thread in argument "thread", or of the thread with the user in argument
 * "user", newest at the bottom; the other user can be blocked or unblocked from here.
 */
public class MessagesFragment extends Fragment {
    public MessagesViewModel viewModel;
    /**
     * Shared with the adapter, which reads and resets it on each list change.
     */
    public final RefreshState refreshState = new RefreshState();
    public EmojiPopup emojiPopup;
    private RecyclerView list;
    private View error;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate so it exists before any view and is the same one for every view this
        // fragment creates.
        viewModel = new ViewModelProvider(this).get(MessagesViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(requireArguments().getString("title"));
        MaterialButton block = view.findViewById(R.id.block);
        View blocked = view.findViewById(R.id.blocked);
        error = view.findViewById(R.id.error);
        list = view.findViewById(R.id.messages);
        // The list's size never depends on its items. Without this, a parent's inexact measure
        // pass (RelativeLayout's) lays the reversed list out too tall, and the exact pass keeps
        // that anchor, leaving the newest message below the bottom edge.
        list.setHasFixedSize(true);
        MessagesObserverHolder adapter = new MessagesObserverHolder(this);
        list.setAdapter(adapter);
        EditText input = view.findViewById(R.id.input);
        MaterialButton emojiButton = view.findViewById(R.id.emoji);
        // The popup is built on this view's root and input; its dismiss and show listeners both
        // receive the emoji button.
        emojiPopup = EmojiPopup.Builder.fromRootView(view)
                .setOnEmojiPopupDismissListener(new MessagesEmojiIconSetter(this, emojiButton))
                .setOnEmojiPopupShownListener(new MessagesKeyboardIconSetter(this, emojiButton))
                .build(input);
        emojiButton.setOnClickListener(new MessagesSendClickListener(this));
        view.findViewById(R.id.send).setOnClickListener(new SendMessageClickListener(this, input));
        view.findViewById(R.id.retry).setOnClickListener(new ShowMessagesClickListener(this));
        // Before a thread is loaded a tap does nothing; the dialog text follows
        // thread.user.blocking, asking to unblock when it is true and to block when it is false.
        block.setOnClickListener(v -> {
            Thread thread = viewModel.threadLiveData.getValue();
            if (thread != null) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setMessage(thread.user.blocking ? R.string.confirmation_unblock_user : R.string.confirmation_block_user)
                        .setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE)
                        .setPositiveButton(R.string.yes_button, new BlockUserDialogListener(this))
                        .show();
            }
        });
        // Once a thread arrives the title changes from the "title" argument to the other user's
        // @username, and the blocked notice shows when either blocked or blocking is set.
        viewModel.threadLiveData.observe(getViewLifecycleOwner(), thread -> {
            toolbar.setTitle("@" + thread.user.username);
            block.setText(thread.user.blocking ? R.string.unblock_user_button : R.string.block_user_button);
            blocked.setVisibility(thread.user.blocked || thread.user.blocking ? View.VISIBLE : View.GONE);
        });
        viewModel.messages.observe(getViewLifecycleOwner(), new MessagesPagedObserver(adapter));
        // A kept thread means the view model already holds the list, so only a fresh view model
        // loads.
        if (viewModel.threadLiveData.getValue() == null) {
            showMessages();
        }
    }

    @Override
    public void onDestroyView() {
        emojiPopup.dismiss();
        super.onDestroyView();
    }

    /**
     * Loads the thread, which starts its messages; the thread with a user is made when missing.
     */
    public void showMessages() {
        // Hiding the error first lets the retry button restart a load from a clean screen.
        error.setVisibility(View.GONE);
        ApiService api = MainApplication.retrofit.create(ApiService.class);
        int thread = requireArguments().getInt("thread");
        // A thread id of 0, which is also what a missing argument reads as, makes the call create
        // the thread with the "user" argument instead.
        Call<Wrappers.Single<Thread>> call = thread != 0 ? api.getThread(thread) : api.createThread(requireArguments().getInt("user"));
        call.enqueue(new Callback<Wrappers.Single<Thread>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<Thread>> call, Response<Wrappers.Single<Thread>> response) {
                if (response.isSuccessful()) {
                    // Setting the thread starts the message list through the view model's
                    // switchMap.
                    viewModel.threadLiveData.setValue(response.body().data);
                } else {
                    error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<Thread>> call, Throwable t) {
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reloads the thread, for its block state, and its messages.
     */
    public void reloadMessages() {
        // The thread is fetched again for its block flags; the message list only rebuilds for a
        // new thread id, so for the same thread the current data source is invalidated to reload
        // the messages.
        showMessages();
        // factory stays null until a first thread id has passed through the view model.
        MessageDataSource source = viewModel.factory == null ? null : viewModel.factory.source.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    public void sendMessage(Editable text) {
        // Needs a loaded thread, as the value is dereferenced without a check.
        int thread = viewModel.threadLiveData.getValue().id;
        MainApplication.retrofit.create(ApiService.class).sendMessage(thread, text.toString()).enqueue(new Callback<Wrappers.Single<Message>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<Message>> call, Response<Wrappers.Single<Message>> response) {
                if (response.isSuccessful()) {
                    // Set before reloading so that the list produced by this reload is the one
                    // that scrolls.
                    refreshState.refreshed = true;
                    reloadMessages();
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<Message>> call, Throwable t) {
            }
        });
    }

    /**
     * Set when the messages were changed here, so the next list shows the newest message.
     */
    public static class RefreshState {
        public boolean refreshed;
    }

    public static class MessagesViewModel extends ViewModel {
        public final MutableLiveData<Thread> threadLiveData = new MutableLiveData<>();
        public MessageDataSource.Factory factory;
        /**
         * Maps each thread to its id and drops repeats, so setting thread 7 again keeps the
         * current list, while a new id builds a new factory of 15-message pages and stores it for
         * reloadMessages.
         */
        public final LiveData<PagedList<Message>> messages = Transformations.switchMap(
                Transformations.distinctUntilChanged(Transformations.map(threadLiveData, thread -> thread.id)), id -> {
                    factory = new MessageDataSource.Factory(id);
                    return new LivePagedListBuilder<>(factory, 15).build();
                });
    }

    public static class MessagesObserverHolder extends PagedListAdapter<Message, MessagesObserverHolder.MessageHolder> {
        public final MessagesFragment fragment;

        public MessagesObserverHolder(MessagesFragment fragment) {
            // Messages are matched by their id.
            super(new IdDiffCallback<>(item -> ((Message) item).id));
            this.fragment = fragment;
        }

        @Override
        public void onCurrentListChanged(@Nullable PagedList<Message> previousList, @Nullable PagedList<Message> currentList) {
            // Runs for every new list but scrolls only after a local change; position 0 is the
            // newest message in this reversed list, and resetting the flag leaves later page loads
            // at their scroll position.
            if (fragment.refreshState.refreshed) {
                fragment.refreshState.refreshed = false;
                fragment.list.scrollToPosition(0);
            }
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            Message message = getItem(position);
            // The default avatar is set explicitly so a recycled row never keeps another user's
            // photo.
            if (TextUtils.isEmpty(message.user.photo)) {
                holder.photo.setActualImageResource(R.drawable.ic_user_180_green_50dp);
            } else {
                holder.photo.setImageURI(message.user.photo);
            }
            holder.username.setText("@" + message.user.username);
            holder.body.setText(message.body);
            holder.photo.setOnClickListener(new MessageUserClickListener(this, message));
            holder.username.setOnClickListener(new MessageUserClickListener(this, message));
            // Only one's own messages get the delete button.
            holder.delete.setVisibility(message.user.me ? View.VISIBLE : View.GONE);
            holder.delete.setOnClickListener(new DeleteMessageClickListener(this, message));
        }

        static class MessageHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView photo;
            final TextView username;
            final TextView body;
            final View delete;

            MessageHolder(View view) {
                super(view);
                photo = view.findViewById(R.id.photo);
                username = view.findViewById(R.id.username);
                body = view.findViewById(R.id.body);
                delete = view.findViewById(R.id.delete);
            }
        }
    }
}
