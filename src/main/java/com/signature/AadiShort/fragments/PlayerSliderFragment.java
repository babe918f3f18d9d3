/*
 * Pages vertically through clips that a view model loads from PlayerDataSource.Factory in pages of
 * 15. The same view model separately fetches advertisements and keeps only the native ones.
 * SliderAdapter merges both into one sequence of pages: clips arrive through its
 * AsyncPagedListDiffer, the ads list is replaced whole by the fragment's observer, and every
 * change re-announces the full data set. The current page is recorded in state on every selection,
 * and while the fragment is resumed, SelectionEvents posted on the EventBus move the pager.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Advertisement;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.Wrappers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.events.SelectionEvent;
import app.paging.PlayerDataSource;
import app.ui.listeners2.ClipDetailFragment;
import app.ui.listeners2.ClipIdMapper2;
import app.ui.listeners2.NativeAdFragment;
import app.ui.listeners2.PlayerRefreshListener;
import app.ui.listeners2.PlayerSliderObserver;
import app.ui.listeners2.RefreshStateObserver;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The vertical clip pager: arguments "clip" (shown first when not 0) and "params" (the filters of
 * PlayerDataSource). Native ads get pages of their own between the clips.
 */
public class PlayerSliderFragment extends Fragment {
    public final SliderState state = new SliderState();
    public PlayerViewModel viewModel;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, Bundle.EMPTY makes getInt("clip") return 0 and getBundle("params")
        // return null.
        Bundle arguments = getArguments() != null ? getArguments() : Bundle.EMPTY;
        // The factory runs only when no PlayerViewModel exists for this fragment yet, so the
        // arguments are read once and a recreated view reuses the clips already loaded.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PlayerViewModel(arguments.getInt("clip"), arguments.getBundle("params"));
            }
        }).get(PlayerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_slider, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.pager);
        SliderAdapter adapter = new SliderAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Updated on every selection, including the ones that onSelectionEvent sets
                // through setCurrentItem.
                state.position = position;
            }
        });
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(new PlayerRefreshListener(this));
        viewModel.state.observe(getViewLifecycleOwner(), new RefreshStateObserver(swipeRefresh, view.findViewById(R.id.loading)));
        // Replacing the ads list changes which positions are ad pages and how many pages there
        // are, so only a full data-set change keeps the pager consistent.
        viewModel.ads.observe(getViewLifecycleOwner(), ads -> {
            adapter.ads = ads;
            adapter.notifyDataSetChanged();
        });
        viewModel.clips.observe(getViewLifecycleOwner(), new PlayerSliderObserver(this, adapter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, which keeps the pair
        // balanced; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * A value of -1 moves to the next page, as an ad page asks when it is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionEvent(SelectionEvent event) {
        // For example, while page 4 is showing, a value of -1 goes to page 5 and a value of 2 goes
        // to page 2; these positions count ad pages too.
        viewPager.setCurrentItem(event.value < 0 ? viewPager.getCurrentItem() + 1 : event.value);
    }

    public static class SliderState {
        public int position;
    }

    public static class PlayerViewModel extends ViewModel {
        public final PlayerDataSource.Factory factory;
        public final LiveData<PagedList<Clip>> clips;
        public final LiveData<LoadState> state;
        public final MutableLiveData<List<Advertisement>> ads = new MutableLiveData<>();

        public PlayerViewModel(int first, Bundle params) {
            factory = new PlayerDataSource.Factory(first, params);
            // With placeholders off, the list's size is only what has loaded, so every counted
            // position holds a real clip.
            clips = new LivePagedListBuilder<>(factory, new PagedList.Config.Builder()
                    .setPageSize(15)
                    .setEnablePlaceholders(false)
                    .build()).build();
            // Follows the state of the current data source; when a refresh makes the factory
            // publish a new source, the old source's state is dropped.
            state = Transformations.switchMap(factory.sourceLiveData, source -> source.state);
            // Ads load once per view model, alongside the clips; Retrofit delivers onResponse on
            // the main thread, which the setValue below requires.
            MainApplication.retrofit.create(ApiService.class).getAdvertisements(1).enqueue(new Callback<Wrappers.Paginated<Advertisement>>() {
                @Override
                public void onResponse(Call<Wrappers.Paginated<Advertisement>> call, Response<Wrappers.Paginated<Advertisement>> response) {
                    // Only ads whose location is "native" are kept, and an unsuccessful response
                    // still posts an empty list.
                    List<Advertisement> natives = new ArrayList<>();
                    if (response.isSuccessful()) {
                        for (Advertisement ad : response.body().data) {
                            if ("native".equals(ad.location)) {
                                natives.add(ad);
                            }
                        }
                    }
                    ads.setValue(natives);
                }

                // On failure nothing is posted, so the adapter keeps its initial empty list and
                // every page is a clip.
                @Override
                public void onFailure(Call<Wrappers.Paginated<Advertisement>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Clip pages from the paged list; while there are native ads, every native_ad_interval clips
     * are followed by an ad page.
     */
    public static class SliderAdapter extends FragmentStateAdapter {
        public final AsyncPagedListDiffer<Clip> differ;
        public List<Advertisement> ads = Collections.emptyList();
        private final int interval;

        public SliderAdapter(PlayerSliderFragment fragment) {
            super(fragment);
            // Read once here. The index arithmetic below needs interval to be at least 1, since
            // getItemCount divides by it.
            interval = fragment.getResources().getInteger(R.integer.native_ad_interval);
            // Every list change, whatever its range, becomes notifyDataSetChanged, because a
            // clip's index in the paged list and its pager position differ by the number of ad
            // pages before it.
            differ = new AsyncPagedListDiffer<>(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyDataSetChanged();
                }

                @Override
                public void onChanged(int position, int count, @Nullable Object payload) {
                    notifyDataSetChanged();
                }
            }, new AsyncDifferConfig.Builder<>(new IdDiffCallback<Clip>(ClipIdMapper2.instance)).build());
        }

        /**
         * With an interval of 3 the cycle length is 4, so positions 3, 7 and 11 are ads; with no
         * ads there are no ad slots at all.
         */
        private boolean isAd(int position) {
            return !ads.isEmpty() && (position + 1) % (interval + 1) == 0;
        }

        /**
         * Subtracts the ad pages that come before this position: with an interval of 3, position 4
         * maps to clip 3 (4 - 5/4), and position 8 maps to clip 6 (8 - 9/4).
         */
        private Clip clipAt(int position) {
            return differ.getItem(ads.isEmpty() ? position : position - (position + 1) / (interval + 1));
        }

        @Override
        public int getItemCount() {
            // Adds one ad page per full run of interval clips: 6 clips with an interval of 3 give
            // 8 pages, with ads at 3 and 7, while 5 clips give 6 pages, with one ad at 3.
            int clips = differ.getItemCount();
            return ads.isEmpty() ? clips : clips + clips / interval;
        }

        @Override
        public long getItemId(int position) {
            // Ad ids are negative and derived from the position (position 3 gives -4), so they
            // stay apart from clip ids that are not negative; clip pages use the clip id.
            return isAd(position) ? -position - 1 : clipAt(position).id;
        }

        /**
         * FragmentStateAdapter calls this after data changes to decide which existing page
         * fragments to keep, so it has to agree with getItemId.
         */
        @Override
        public boolean containsItem(long itemId) {
            if (itemId < 0) {
                // Reverses the ad id, so -4 gives position 3, which counts only if it is still an
                // ad slot inside the current page count.
                return isAd((int) -itemId - 1) && -itemId - 1 < getItemCount();
            }
            // Clip ids are found by scanning the loaded list; before the first list arrives the
            // current list is null and contains nothing.
            for (Clip clip : differ.getCurrentList() != null ? differ.getCurrentList() : Collections.<Clip>emptyList()) {
                if (clip.id == itemId) {
                    return true;
                }
            }
            return false;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment page;
            Bundle arguments = new Bundle();
            if (isAd(position)) {
                page = new NativeAdFragment();
                // Ads repeat in a cycle: ad slot k = position / (interval + 1) shows ads[k %
                // size], so with an interval of 3 and 2 ads, positions 3, 7 and 11 show ads 0, 1
                // and 0.
                arguments.putParcelable("advertisement", ads.get(position / (interval + 1) % ads.size()));
            } else {
                page = new ClipDetailFragment();
                // Only the clip id goes into the page's arguments.
                arguments.putInt("clip", clipAt(position).id);
            }
            page.setArguments(arguments);
            return page;
        }
    }
}
