package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.common.IdDiffCallback;
import app.paging.HashtagDataSource;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Hashtag;
import app.util.CountFormatter;
import app.common.LoadState;

import java.util.concurrent.Executor;

/**
 * Search tab that lists hashtags for the shared search query, with paging plus empty and loading
 * views.
 */
public class SearchHashtagsFragment extends Fragment {

    public static final int DEFAULT_TYPE = 0;
    public MainActivity.SharedViewModel sharedViewModel;
    public HashtagSearchViewModel hashtagViewModel;

    // Fragment Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared view model is obtained with the activity as owner, so every search tab reads
        // the same query object.
        MainActivity.SharedViewModel shared = sharedViewModel = new e.s.e0(requireActivity()).a(MainActivity.SharedViewModel.class);
        // The query is read once here. The factory is used only when no model of this class is
        // stored, so a reused model keeps the query it was built with.
        e.s.e0.b factory = new HashtagSearchViewModel.HashtagSearchViewModelFactory(shared.searchQuery.d());
        // Same lookup as the view model provider: reuse the stored model or create one with the factory
        e.s.f0 viewModelStore = getViewModelStore();
        String canonicalName = HashtagSearchViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, and the store key below is built
        // from it.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HashtagSearchViewModel> modelClass = HashtagSearchViewModel.class;
        // For example, the key is
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.ui.listeners2.SearchHashtagsFragment.HashtagSearchViewModel".
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        e.s.d0 viewModel = viewModelStore.a.get(key);
        // isInstance is false for null, so an empty slot falls through to creation.
        if (modelClass.isInstance(viewModel)) {
            if (factory instanceof e.s.e0.e_2) {
                ((e.s.e0.e_2) factory).a(viewModel);
            }
        } else {
            viewModel = factory instanceof e.s.e0.c ? ((e.s.e0.c) factory).b(key, HashtagSearchViewModel.class) : factory.create(HashtagSearchViewModel.class);
            // An entry of another type under the same key is replaced, and onCleared is called on
            // it before it is dropped.
            e.s.d0 previous = viewModelStore.a.put(key, viewModel);
            if (previous != null) {
                previous.onCleared();
            }
        }
        hashtagViewModel = (HashtagSearchViewModel) viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hashtags, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HashtagAdapter adapter = new HashtagAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.hashtags);
        recyclerView.setAdapter(new k.b.a.a.c(adapter));
        recyclerView.f(new e.z.b.i_2(requireContext(), 1));
        i.b.a.h.a.S(recyclerView, DEFAULT_TYPE);
        // Observers are tied to the view lifecycle, so they stop with the view and are registered
        // again when the view is recreated.
        hashtagViewModel.pagedList.observe(getViewLifecycleOwner(), new ClipListObserver(adapter));

        TextView emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);
        hashtagViewModel.state.observe(getViewLifecycleOwner(), new HashtagStateObserver(this, emptyView, loadingView));

        // Query changes are handled by SearchQueryObserver; this fragment only registers it.
        sharedViewModel.searchQuery.observe(getViewLifecycleOwner(), new SearchQueryObserver(this));
    }

    // View Holders

    public static class HashtagViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView clipsView;

        public HashtagViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            clipsView = itemView.findViewById(R.id.clips);
        }
    }

    // Adapters

    public class HashtagAdapter extends e.x.i0 {

        /**
         * Rows are matched by hashtag id through HashtagIdMapper.
         */
        public HashtagAdapter() {
            super(new IdDiffCallback<>(HashtagIdMapper.INSTANCE));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HashtagViewHolder holder = (HashtagViewHolder) viewHolder;
            Hashtag hashtag = (Hashtag) a_4.b(position);
            holder.nameView.setText(hashtag.name);
            holder.clipsView.setText(getString(R.string.count_clips, CountFormatter.format(hashtag.clips)));
            // A fresh listener on every bind, so a recycled row opens the hashtag it now shows.
            holder.itemView.setOnClickListener(new HashtagOpenClickListener(this, hashtag));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_hashtag, parent, false);
            return new HashtagViewHolder(view);
        }
    }

    // View Models

    public static class HashtagSearchViewModel extends e.s.d0 {

        /**
         * Paged hashtag list for one query fixed at construction, plus a load state derived from
         * the data source factory.
         */
        public final LiveData<e.x.c0<Hashtag>> pagedList;
        public final HashtagDataSource.Factory dataSourceFactory;
        public final LiveData<LoadState> state;

        public HashtagSearchViewModel(String query) {
            // The 15 * 3 is tied to the two 15 values; change them together.
            e.x.c0.c config = new e.x.c0.c(15, 15, true, 15 * 3, Integer.MAX_VALUE);
            HashtagDataSource.Factory factory = new HashtagDataSource.Factory(query);
            this.dataSourceFactory = factory;
            // state is built from factory.source, so the factory must exist before this line.
            this.state = e.p.a.m(factory.source, HashtagStateExtractor.instance);
            // Pages are fetched on the IO executor and delivered on the main thread
            m.a.p0 scope = m.a.p0.a;
            Executor ioExecutor = e.c.a.a.a.e_4;
            m.a.o0 fetchDispatcher = new m.a.o0(ioExecutor);
            e.x.e_2 sourceFactory = new e.x.e_2(factory, fetchDispatcher);
            e.x.p0 pagingSourceFactory = new e.x.p0<>(fetchDispatcher, sourceFactory);
            if (pagingSourceFactory == null) {
                throw new IllegalStateException("LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor mainExecutor = e.c.a.a.a.d;
            m.a.o0 notifyDispatcher = new m.a.o0(mainExecutor);
            this.pagedList = new e.x.r_2<>(scope, null, config, pagingSourceFactory, notifyDispatcher, fetchDispatcher);
        }

        /**
         * Creates the model for the query captured when the factory was made.
         */
        public static class HashtagSearchViewModelFactory implements e.s.e0.b {

            public final String hashtag;

            public HashtagSearchViewModelFactory(String hashtag) {
                this.hashtag = hashtag;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends e.s.d0> T create(Class<T> modelClass) {
                // modelClass is ignored and a HashtagSearchViewModel is always returned; the
                // unchecked cast does not stop a request for another class.
                return (T) new HashtagSearchViewModel(hashtag);
            }
        }
    }
}
