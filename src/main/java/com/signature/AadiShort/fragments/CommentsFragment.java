/*
 * Shows a clip's paged comments and posts new ones from a composer at the bottom. The paged list,
 * its load state and the data-source factory live in CommentsViewModel, so they survive view
 * recreation, while the adapter and listeners are rebuilt with each view. A successful post
 * invalidates the current data source, which makes the paged list reload. A data observer on the
 * adapter scrolls to the comment given in the arguments whenever that comment is inserted. Two
 * autocompletes share the input field, one per trigger character, and Completion writes the picked
 * name back into the text.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.arch.core.util.Function;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.AutocompleteCallback;
import com.otaliastudios.autocomplete.CharPolicy;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Comment;
import com.signature.AadiShort.data.models.Hashtag;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;
import com.vanniktech.emoji.EmojiPopup;

import app.autocomplete.HashtagAutocomplete;
import app.autocomplete.UserAutocomplete;
import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.CommentDataSource;
import app.ui.listeners2.CancelDialogListener;
import app.ui.listeners2.CommentDeleteDialogListener;
import app.ui.listeners2.CommentSendClickListener;
import app.ui.listeners2.CommentsNavClickListener;
import app.ui.listeners2.CommentsPagedObserver;
import app.ui.listeners2.CommentsSendClickListener;
import app.ui.listeners2.EmojiIconSetter;
import app.ui.listeners2.KeyboardIconSetter;
import app.ui.listeners2.LikeCommentClickListener;
import app.ui.listeners2.LoadingStateObserver;
import app.ui.listeners2.MentionClickListener;
import app.ui.listeners2.UserProfileClickListener2;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments of the clip in argument "clip", newest first, with a composer that completes
 * @users and #hashtags and switches to an emoji keyboard. Argument "comment" (a tapped comment)
 * is scrolled into view when its page arrives.
 */
public class CommentsFragment extends Fragment {
    /**
     * Scoped to the activity rather than this fragment, so every fragment of the same activity
     * that asks for MainViewModel gets this same instance.
     */
    public MainActivity.MainViewModel session;
    public CommentsViewModel viewModel;
    public CommentsObserverHolder adapter;
    public EmojiPopup emojiPopup;
    /**
     * Read from the "clip" argument in onCreate; used both to build the data source and as the
     * target of submitComment.
     */
    public int clipId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        clipId = requireArguments().getInt("clip");
        viewModel = new ViewModelProvider(this).get(CommentsViewModel.class);
        // The view model outlives configuration changes, and factory stays null only until the
        // first load. Without this check a rotation would build a second factory and refetch every
        // page.
        if (viewModel.factory == null) {
            viewModel.load(clipId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationOnClickListener(new CommentsNavClickListener(this));
        // A new adapter is built for each view; the fragment reference it holds is what the item
        // listeners and the delete dialog use.
        adapter = new CommentsObserverHolder(this);
        RecyclerView list = view.findViewById(R.id.comments);
        list.setAdapter(adapter);
        // When the argument is absent, getInt returns 0, so the scan below only matches a comment
        // whose id is 0.
        int comment = requireArguments().getInt("comment");
        // Pages arrive as range insertions, so watching inserts lets the target be found on
        // whichever page it lands, not just the first one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Only the newly inserted range is checked. For example, a second page of 15
                // inserted at start 15 checks positions 15 to 29. The scroll repeats whenever the
                // comment is inserted again, such as after a reload.
                for (int i = start; i < start + count; i++) {
                    if (adapter.getCurrentList().get(i).id == comment) {
                        list.scrollToPosition(i);
                    }
                }
            }
        });
        // Both observers are bound to the view's lifecycle, so they are dropped when the view is
        // destroyed and are not doubled when the view is recreated.
        viewModel.comments.observe(getViewLifecycleOwner(), new CommentsPagedObserver(adapter));
        viewModel.state.observe(getViewLifecycleOwner(), new LoadingStateObserver(this, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
        View composer = view.findViewById(R.id.composer);
        EditText input = composer.findViewById(R.id.input);
        MaterialButton emojiButton = composer.findViewById(R.id.emoji);
        // The popup is measured against the fragment's root view and types into input. The dismiss
        // and show listeners both receive emojiButton, so its icon can follow whether the popup is
        // open.
        emojiPopup = EmojiPopup.Builder.fromRootView(view)
                .setOnEmojiPopupDismissListener(new EmojiIconSetter(this, emojiButton))
                .setOnEmojiPopupShownListener(new KeyboardIconSetter(this, emojiButton))
                .build(input);
        emojiButton.setOnClickListener(new CommentsSendClickListener(this));
        composer.findViewById(R.id.send).setOnClickListener(new CommentSendClickListener(this, input));
        // Both autocompletes attach to the same field. Each CharPolicy opens its popup only for
        // its own trigger, and the matching Completion writes back that same trigger with the
        // user's username or the hashtag's name.
        Autocomplete.<User>on(input).with(new CharPolicy('@')).with(new UserAutocomplete(requireContext()))
                .with(new Completion<>('@', user -> user.username)).build();
        Autocomplete.<Hashtag>on(input).with(new CharPolicy('#')).with(new HashtagAutocomplete(requireContext()))
                .with(new Completion<>('#', hashtag -> hashtag.name)).build();
    }

    @Override
    public void onDestroyView() {
        // The popup is tied to this view's root, so it is dismissed before the view goes away
        // rather than left attached to a dead window.
        emojiPopup.dismiss();
        super.onDestroyView();
    }

    /**
     * Sends the text as a new comment on clipId. Only a successful response refreshes the list; an
     * error status or a network failure leaves the list and the input unchanged.
     */
    public void submitComment(Editable text) {
        MainApplication.retrofit.create(ApiService.class).postComment(clipId, text.toString()).enqueue(new Callback<Wrappers.Single<Comment>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<Comment>> call, Response<Wrappers.Single<Comment>> response) {
                // The factory's source holds the most recently created data source. It is null
                // until the paged list has created one, and in that case nothing is invalidated.
                CommentDataSource source = viewModel.factory.source.getValue();
                if (response.isSuccessful() && source != null) {
                    // Invalidating makes LivePagedListBuilder ask the factory for a fresh source
                    // and load again from the first page, so the new comment shows up without
                    // rebuilding the view model.
                    source.invalidate();
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<Comment>> call, Throwable t) {
            }
        });
    }

    /**
     * Held by the fragment's ViewModelProvider, so the paged list and its state persist across
     * configuration changes. The fields stay null until load runs.
     */
    public static class CommentsViewModel extends ViewModel {
        public CommentDataSource.Factory factory;
        public LiveData<PagedList<Comment>> comments;
        public LiveData<LoadState> state;

        /**
         * Pages are 15 comments each. Because switchMap follows factory.source, the state observer
         * moves to each new source after an invalidate without subscribing again.
         */
        void load(int clipId) {
            factory = new CommentDataSource.Factory(clipId);
            comments = new LivePagedListBuilder<>(factory, 15).build();
            state = Transformations.switchMap(factory.source, source -> source.state);
        }
    }

    /**
     * Puts the picked suggestion in place of the query it completes, followed by a space.
     */
    static class Completion<T> implements AutocompleteCallback<T> {
        /**
         * The character that opened the popup; it is written back in front of the picked name.
         */
        final char trigger;
        /**
         * Maps a picked item to the text inserted after the trigger.
         */
        final Function<T, String> name;

        Completion(char trigger, Function<T, String> name) {
            this.trigger = trigger;
            this.name = name;
        }

        @Override
        public boolean onPopupItemClicked(Editable editable, T item) {
            // For example, with "hi @jo" and the caret at 6, the search starts at index 5 and
            // finds '@' at 3. Range 3 to 6 becomes "@john ", giving "hi @john " with the caret
            // after the space.
            int end = Selection.getSelectionEnd(editable);
            int start = TextUtils.lastIndexOf(editable, trigger, end - 1);
            editable.replace(start, end, trigger + name.apply(item) + " ");
            // Reports the click as handled to the autocomplete library.
            return true;
        }
    }

    public static class CommentsObserverHolder extends PagedListAdapter<Comment, CommentsObserverHolder.CommentHolder> {
        public final CommentsFragment fragment;

        public CommentsObserverHolder(CommentsFragment fragment) {
            // Rows are matched across page updates by comment id, so a reload after a post or
            // delete keeps unchanged rows in place.
            super(new IdDiffCallback<>(item -> ((Comment) item).id));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
            Comment comment = getItem(position);
            // TextUtils.isEmpty covers both a null and an empty photo, and either one shows the
            // bundled placeholder instead of loading an image.
            if (TextUtils.isEmpty(comment.user.photo)) {
                holder.photo.setActualImageResource(R.drawable.ic_user_180_green_50dp);
            } else {
                holder.photo.setImageURI(comment.user.photo);
            }
            holder.username.setText("@" + comment.user.username);
            holder.text.setText(comment.text);
            // New listeners are created on every bind, so a recycled holder always acts on the
            // comment it currently shows.
            holder.itemView.setOnClickListener(new LikeCommentClickListener(this, comment));
            holder.photo.setOnClickListener(new UserProfileClickListener2(this, comment));
            holder.reply.setOnClickListener(new MentionClickListener(this, comment));
            // Visibility is set on every bind because holders are reused. Otherwise a row that
            // once showed the user's own comment would keep its delete button for someone else's
            // comment.
            holder.delete.setVisibility(comment.user.me ? View.VISIBLE : View.GONE);
            // Deleting first asks for confirmation. Only the positive button hands the comment's
            // id to CommentDeleteDialogListener; cancel uses the shared CancelDialogListener.
            holder.delete.setOnClickListener(v -> new MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(R.string.confirmation_delete_comment)
                    .setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE)
                    .setPositiveButton(R.string.yes_button, new CommentDeleteDialogListener(fragment, comment.id))
                    .show());
        }

        /**
         * Looks up each child view once per inflated row, so binds only set values.
         */
        static class CommentHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView photo;
            final TextView username;
            final TextView text;
            final View reply;
            final View delete;

            CommentHolder(View view) {
                super(view);
                photo = view.findViewById(R.id.photo);
                username = view.findViewById(R.id.username);
                text = view.findViewById(R.id.text);
                reply = view.findViewById(R.id.reply);
                delete = view.findViewById(R.id.delete);
            }
        }
    }
}
