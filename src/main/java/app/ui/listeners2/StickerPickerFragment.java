/*
 * Shows one section of stickers inside the sticker picker activity. The fragment's view model
 * holds a data source factory, built once from the section argument and the picker's current
 * query. The paged list is built at 15 per page, and its load state drives a loading view. When
 * the activity's query changes, the factory takes the new text and the current source is
 * invalidated, so the list reloads with it. Tapping a sticker hands it to a select listener.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.signature.AadiShort.activities.StickerPickerActivity;
import com.signature.AadiShort.data.models.Sticker;

import java.util.Collections;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.StickerPageDataSource;

/**
 * The stickers of the section given as argument "section", paged and filtered by the picker's
 * search text.
 */
public class StickerPickerFragment extends Fragment {

    /**
     * Fields start null and are filled the first time a view is created. After that they are kept
     * across view recreation and configuration changes.
     */
    public static class StickerPageViewModel extends ViewModel {
        StickerPageDataSource.StickerPageDataSourceFactory factory;
        LiveData<PagedList<Sticker>> stickers;
        LiveData<LoadState> state;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        StickerPickerActivity.StickerPickerViewModel picker = ((StickerPickerActivity) requireActivity()).viewModel;
        StickerPageViewModel viewModel = new ViewModelProvider(this).get(StickerPageViewModel.class);
        // Built only once, so a recreated view keeps the loaded pages instead of starting a new
        // paged list.
        if (viewModel.factory == null) {
            // The section id from the arguments is wrapped in a one-element list for the factory;
            // section 4 becomes [4].
            viewModel.factory = new StickerPageDataSource.StickerPageDataSourceFactory(Collections.singletonList(requireArguments().getInt("section")), picker.query.getValue());
            viewModel.stickers = new LivePagedListBuilder<>(viewModel.factory, 15).build();
            // switchMap follows the factory's current source, so the state keeps updating after an
            // invalidation swaps sources.
            viewModel.state = Transformations.switchMap(viewModel.factory.sourceLiveData, ThreadIdMapper.INSTANCE);
        }
        StickerAdapter adapter = new StickerAdapter(this);
        ((RecyclerView) view.findViewById(R.id.stickers)).setAdapter(adapter);
        viewModel.stickers.observe(getViewLifecycleOwner(), new ThreadListObserver(adapter));
        View loading = view.findViewById(R.id.loading);
        viewModel.state.observe(getViewLifecycleOwner(), state -> loading.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE));
        // Observing delivers the query the picker holds now as well as later changes. The source
        // is invalidated only if one has already been created.
        picker.query.observe(getViewLifecycleOwner(), query -> {
            // The factory keeps this text, so the source it creates after the invalidation below
            // searches for it.
            viewModel.factory.query = query;
            StickerPageDataSource source = viewModel.factory.sourceLiveData.getValue();
            if (source != null) {
                source.invalidate();
            }
        });
    }

    public static class StickerAdapter extends PagedListAdapter<Sticker, RecyclerView.ViewHolder> {
        public final Fragment fragment;

        StickerAdapter(Fragment fragment) {
            super(new IdDiffCallback<>(item -> ((Sticker) item).id));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass because RecyclerView.ViewHolder is abstract. No child
            // views are cached, as the row root is the image itself.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The item layout's root must be a SimpleDraweeView, since itemView is cast to one
            // when binding.
            Sticker sticker = getItem(position);
            ((SimpleDraweeView) holder.itemView).setImageURI(sticker.image);
            holder.itemView.setOnClickListener(new StickerSelectClickListener(this, sticker));
        }
    }
}
