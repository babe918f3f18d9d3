/*
 * Fragment that shows paged user search results. It follows the same setup as the hashtag search.
 * onCreate gets the shared activity model and a fragment-scoped UserSearchViewModel built with the
 * current query. onViewCreated connects the list, the state views and the shared query to
 * observers bound to the view's lifecycle. Each row shows a photo or placeholder, name, handle,
 * follower count and verified badge, and opens the profile when tapped.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import app.paging.UserQueryPageDataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import app.util.CountFormatter;
import app.common.LoadState;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SearchUsersFragment extends Fragment {
    public MainActivity.SharedViewModel sharedViewModel;
    public UserSearchViewModel userViewModel;

    // Fragment Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope means this fragment reads the same searchQuery that other screens in the
        // activity write to.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.SharedViewModel.class);
        // The query is read only at this point. The factory runs only if the store does not
        // already hold a UserSearchViewModel, so a model kept across recreation keeps its first
        // query.
        ViewModelProvider.Factory factory = new UserSearchViewModel.UserSearchViewModelFactory(sharedViewModel.searchQuery.getValue());
        // Same lookup as the view model provider: reuse the stored model or create one with the factory
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = UserSearchViewModel.class.getCanonicalName();
        // Only local or anonymous classes lack a canonical name. UserSearchViewModel is a static
        // nested class, so it has one.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<UserSearchViewModel> modelClass = UserSearchViewModel.class;
        // This has the same form as ViewModelProvider's default key, so a plain
        // get(UserSearchViewModel.class) on this store finds the same instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        // Stored in the fragment's ViewModelStore, so the model outlives configuration changes but
        // not the fragment itself.
        userViewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters, and the fragment manager attaches
        // the view.
        return inflater.inflate(R.layout.fragment_search_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserAdapter adapter = new UserAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.users);
        // The scale-in wrapper forwards adapter calls to UserAdapter and only adds an entry
        // animation.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // These observers are tied to the view lifecycle and are removed when the view is torn
        // down, which avoids updates to a destroyed view.
        userViewModel.pagedList.observe(getViewLifecycleOwner(), new MediaListObserver(adapter));

        TextView emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);
        // UserStateObserver receives the empty and loading views so that it can show or hide them
        // for each LoadState.
        userViewModel.state.observe(getViewLifecycleOwner(), new UserStateObserver(this, emptyView, loadingView));

        sharedViewModel.searchQuery.observe(getViewLifecycleOwner(), new UserSearchQueryObserver(this));
    }

    // View Holders

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        /**
         * All six child views are looked up once in the constructor, so binding never calls
         * findViewById.
         */
        public SimpleDraweeView photoView;
        public TextView nameView;
        public TextView usernameView;
        public TextView followersView;
        public ImageView verifiedView;
        public View followButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            usernameView = itemView.findViewById(R.id.username);
            followersView = itemView.findViewById(R.id.followers);
            verifiedView = itemView.findViewById(R.id.verified);
            followButton = itemView.findViewById(R.id.follow);
        }
    }

    // Adapters

    public class UserAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {

        /**
         * Lets row click listeners reach the outer fragment.
         */
        public final SearchUsersFragment fragment = SearchUsersFragment.this;

        public UserAdapter() {
            // DiffUtil matches users by the id that UserIdMapper2 returns.
            super(new IdDiffCallback<>(UserIdMapper2.INSTANCE));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            UserViewHolder holder = (UserViewHolder) viewHolder;

            User user = getItem(position);

            // TextUtils.isEmpty is true for both null and "", so either case shows the bundled
            // placeholder image instead of loading a URI.
            if (TextUtils.isEmpty(user.photo)) {
                holder.photoView.setActualImageResource(R.drawable.ic_user_180_green_50dp);
            } else {
                holder.photoView.setImageURI(user.photo);
            }

            holder.nameView.setText(user.name);
            // Because one operand is a String, the '@' char is concatenated as text. A username
            // "sam" displays as "@sam". This concatenation is why SetTextI18n is suppressed.
            holder.usernameView.setText('@' + user.username);
            holder.followersView.setText(CountFormatter.format(user.followersCount));
            holder.verifiedView.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // Search result rows never show the follow button, whatever the user's follow status.
            holder.followButton.setVisibility(View.GONE);

            // A fresh listener is created on each bind, so recycled rows open the user they
            // currently display.
            holder.itemView.setOnClickListener(new UserProfileClickListener(this, user));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the fragment's context, which requires the fragment to be
            // attached.
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_user, parent, false);
            return new UserViewHolder(view);
        }
    }

    /**
     * Paged user list for the search query (UserSearchQueryObserver updates it), plus a load state
     * derived from the data source factory.
     */
    public static class UserSearchViewModel extends ViewModel {

        public final LiveData<PagedList<User>> pagedList;
        /**
         * The factory is exposed so that other code can reach the data sources it creates.
         */
        public final UserQueryPageDataSource.UserQueryPageDataSourceFactory dataSourceFactory;
        /**
         * Tracks the load state of the factory's current data source. A new source switches this
         * LiveData to that source's state.
         */
        public final LiveData<LoadState> state;

        public UserSearchViewModel(String query) {
            // Page size 15 with prefetch 15 triggers the next load when the user is within 15
            // items of the end. The initial load hint is 15 × 3 = 45 items. Integer.MAX_VALUE
            // means no pages are ever dropped. Placeholders reserve rows for items that have not
            // loaded yet.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15)
                    .setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();
            UserQueryPageDataSource.UserQueryPageDataSourceFactory factory = new UserQueryPageDataSource.UserQueryPageDataSourceFactory(query);
            this.dataSourceFactory = factory;
            // switchMap re-subscribes each time sourceLiveData emits a new source, using
            // StateFieldExtractor to pick that source's state.
            this.state = Transformations.switchMap(factory.sourceLiveData, StateFieldExtractor.instance);
            // Pages are fetched on the IO executor and delivered on the main thread
            this.pagedList = new LivePagedListBuilder<>(factory, config).build();
        }

        public static class UserSearchViewModelFactory implements ViewModelProvider.Factory {

            /**
             * Fixed when the fragment is created, and handed to every model this factory builds.
             */
            public final String query;

            public UserSearchViewModelFactory(String query) {
                this.query = query;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The requested class is not checked, so asking this factory for another ViewModel
                // type ends in a ClassCastException at the caller.
                return (T) new UserSearchViewModel(query);
            }
        }
    }
}
