/*
 * Lists drafts kept on the device in a paged, swipe-to-refresh list with a back button. A
 * fragment-scoped view model owns a data source factory. The paged list is built from that factory
 * at 15 items per page, and the load state follows whichever source the factory currently
 * publishes. Refreshing, or a result for request code 60614, invalidates the current source, so
 * the factory makes a new one and the list reloads. The adapter binds each draft's screenshot and
 * description and opens the draft on tap.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;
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
import com.signature.AadiShort.data.entities.Draft;

import java.io.File;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.DraftDataSource;

/**
 * The drafts saved on this device, newest first; a tap opens one in the uploader.
 */
public class DraftsFragment extends Fragment {
    public DraftsViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drafts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the paged list and its source survive a configuration change
        // instead of being rebuilt along with the view.
        viewModel = new ViewModelProvider(this).get(DraftsViewModel.class);
        DraftAdapter adapter = new DraftAdapter(this);
        ((RecyclerView) view.findViewById(R.id.drafts)).setAdapter(adapter);
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this::reload);
        view.findViewById(R.id.back).setOnClickListener(v -> ((MainActivity) requireActivity()).goBack());
        NotificationsStateObserver stateObserver = new NotificationsStateObserver(this, swipeRefresh, view.findViewById(R.id.empty), view.findViewById(R.id.loading));
        // Each new paged list is handed to the adapter, which diffs it against the rows already
        // shown.
        viewModel.drafts.observe(getViewLifecycleOwner(), drafts -> {
            adapter.submitList(drafts);
            // LOADED is posted before the list it loaded arrives: look at the empty view again.
            stateObserver.onChanged(viewModel.state.getValue());
        });
        viewModel.state.observe(getViewLifecycleOwner(), stateObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 60614) {
            reload();
        }
    }

    private void reload() {
        // A source must already have been created. Invalidating it makes the paged list ask the
        // factory for a fresh source and load again from the first page.
        viewModel.factory.source.getValue().invalidate();
    }

    public static class DraftsViewModel extends ViewModel {
        public final DraftDataSource.Factory factory = new DraftDataSource.Factory();
        /**
         * Builds pages of 15 drafts. Each invalidation of a source makes this LiveData emit a new
         * PagedList backed by the factory's next source.
         */
        public final LiveData<PagedList<Draft>> drafts = new LivePagedListBuilder<>(factory, 15).build();
        /**
         * switchMap re-subscribes whenever the factory publishes a new source, so the state keeps
         * tracking the list after every reload.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(factory.source, UserMapper.INSTANCE);
    }

    public static class DraftAdapter extends PagedListAdapter<Draft, DraftAdapter.DraftViewHolder> {
        public final Fragment fragment;

        public DraftAdapter(Fragment fragment) {
            // The diff callback is given a function that reads each draft's id, which is how rows
            // are matched between old and new lists.
            super(new IdDiffCallback<>(item -> ((Draft) item).id));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DraftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
            Draft draft = getItem(position);
            // Passing null when there is no screenshot clears the image, so a recycled row does
            // not keep the previous draft's picture.
            holder.screenshotView.setImageURI(draft.screenshot != null ? Uri.fromFile(new File(draft.screenshot)) : null);
            // TextUtils.isEmpty covers both null and empty, so either kind of description shows
            // the untitled string instead.
            holder.descriptionView.setText(TextUtils.isEmpty(draft.description) ? fragment.getString(R.string.draft_untitled) : draft.description);
            // Set again on every bind because holders are reused for different drafts.
            holder.itemView.setOnClickListener(new EditDraftClickListener(this, draft));
        }

        static class DraftViewHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView screenshotView;
            final TextView descriptionView;

            DraftViewHolder(View itemView) {
                super(itemView);
                screenshotView = itemView.findViewById(R.id.screenshot);
                descriptionView = itemView.findViewById(R.id.description);
            }
        }
    }
}
