/*
 * Fragment that shows paged hashtag search results. onCreate gets the activity-wide shared model
 * and a fragment-scoped search model seeded with the current query. onViewCreated connects the
 * list, the empty and loading views and the query to observers bound to the view's lifecycle. The
 * adapter binds each Hashtag and diffs items by id.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.common.IdDiffCallback;
import app.paging.HashtagDataSource;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Hashtag;
import app.util.CountFormatter;
import app.common.LoadState;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SearchHashtagsFragment extends Fragment {
    public MainActivity.SharedViewModel sharedViewModel;
    public HashtagSearchViewModel hashtagViewModel;

    // Fragment Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment in that activity sees the same instance and
        // the same searchQuery.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.SharedViewModel.class);
        // The query is read once, here. The factory is only consulted when the store has no model
        // yet, so after a configuration change the stored model keeps its original query.
        ViewModelProvider.Factory factory = new HashtagSearchViewModel.HashtagSearchViewModelFactory(sharedViewModel.searchQuery.getValue());
        // Same lookup as the view model provider: reuse the stored model or create one with the factory
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = HashtagSearchViewModel.class.getCanonicalName();
        // getCanonicalName is null only for local or anonymous classes. HashtagSearchViewModel is
        // a static nested class, so it has a name.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HashtagSearchViewModel> modelClass = HashtagSearchViewModel.class;
        // This key has the same form as the default key used by ViewModelProvider.get(Class), so
        // both lookups resolve to one stored instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        // The fragment's own store keeps this model across configuration changes and clears it
        // when the fragment is destroyed for good.
        hashtagViewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_hashtags, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HashtagAdapter adapter = new HashtagAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.hashtags);
        // The animation wrapper passes data calls through to the paged adapter and adds a scale-in
        // effect as items appear.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a recreated view does not stack duplicate observers.
        hashtagViewModel.pagedList.observe(getViewLifecycleOwner(), new ClipListObserver(adapter));

        TextView emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);
        // The state observer gets the empty and loading views so that it can switch them according
        // to the current LoadState.
        hashtagViewModel.state.observe(getViewLifecycleOwner(), new HashtagStateObserver(this, emptyView, loadingView));

        sharedViewModel.searchQuery.observe(getViewLifecycleOwner(), new SearchQueryObserver(this));
    }

    // View Holders

    public static class HashtagViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public TextView nameView;
        public TextView clipsView;

        public HashtagViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            clipsView = itemView.findViewById(R.id.clips);
        }
    }

    // Adapters

    public class HashtagAdapter extends PagedListAdapter<Hashtag, RecyclerView.ViewHolder> {

        /**
         * Kept so that click listeners can reach the enclosing fragment.
         */
        public final SearchHashtagsFragment fragment = SearchHashtagsFragment.this;

        public HashtagAdapter() {
            // Items are compared by the id that HashtagIdMapper extracts from each Hashtag.
            super(new IdDiffCallback<>(HashtagIdMapper.INSTANCE));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HashtagViewHolder holder = (HashtagViewHolder) viewHolder;
            Hashtag hashtag = getItem(position);
            holder.nameView.setText(hashtag.name);
            // The clip count goes through CountFormatter and is then inserted into the count_clips
            // format string.
            holder.clipsView.setText(getString(R.string.count_clips, CountFormatter.format(hashtag.clips)));
            // A new listener is attached on every bind, so a recycled row always opens the hashtag
            // it currently shows.
            holder.itemView.setOnClickListener(new HashtagOpenClickListener(this, hashtag));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater uses the fragment's context, so the fragment must be attached while
            // rows are being created.
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_hashtag, parent, false);
            return new HashtagViewHolder(view);
        }
    }

    // View Models

    public static class HashtagSearchViewModel extends ViewModel {

        /**
         * Paged hashtag list for the search query (SearchQueryObserver updates it), plus a load
         * state derived from the data source factory.
         */
        public final LiveData<PagedList<Hashtag>> pagedList;
        /**
         * Kept so that other code can reach the factory, for example to get at the current data
         * source.
         */
        public final HashtagDataSource.Factory dataSourceFactory;
        /**
         * Follows whichever data source the factory currently publishes, so a new source switches
         * this to that source's state.
         */
        public final LiveData<LoadState> state;

        public HashtagSearchViewModel(String query) {
            // Pages hold 15 items, and the next page is requested when the user scrolls within 15
            // items of the loaded edge. The first load asks for 45 items (three pages). With no
            // maximum size, loaded pages are never dropped. Placeholders let the list report its
            // full size before every item has loaded.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15)
                    .setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();
            HashtagDataSource.Factory factory = new HashtagDataSource.Factory(query);
            this.dataSourceFactory = factory;
            // switchMap moves this LiveData to the state that HashtagStateExtractor picks out of
            // each new source and stops following the old one.
            this.state = Transformations.switchMap(factory.source, HashtagStateExtractor.instance);
            // Pages are fetched on the IO executor and delivered on the main thread
            this.pagedList = new LivePagedListBuilder<>(factory, config).build();
        }

        public static class HashtagSearchViewModelFactory implements ViewModelProvider.Factory {

            /**
             * The query captured when the fragment is created, and passed to each model this
             * factory builds.
             */
            public final String query;

            public HashtagSearchViewModelFactory(String query) {
                this.query = query;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // modelClass is ignored and a HashtagSearchViewModel is always built. The
                // unchecked cast fails at the caller if any other class is requested.
                return (T) new HashtagSearchViewModel(query);
            }
        }
    }
}
