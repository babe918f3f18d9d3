/*
 * Builds the discover screen: a challenge pager at the top and a paged, vertical list of clip
 * sections, each section holding its own horizontally paged clips. DiscoverViewModel keeps the
 * challenges and their load state, plus the section paging, across view recreation. The challenges
 * are fetched again only when they have not yet reached LOADED. Each SectionHolder builds a
 * separate paged source for its one section id and rebinds it when the row is recycled. A
 * main-thread handler drives the challenge pager by posting autoScroll, and onDestroyView cancels
 * it.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Challenge;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.ClipSection;

import java.util.ArrayList;
import java.util.List;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.ClipDataSource;
import app.ui.listeners.ShowClipsClickListener;
import app.ui.listeners2.ClipIdMapper;
import app.ui.listeners2.ClipSectionClickListener;
import app.ui.listeners2.ClipSectionIdMapper;
import app.ui.listeners2.DiscoverChallengesObserver;
import app.ui.listeners2.DiscoverClipClickListener;
import app.ui.listeners2.DiscoverListObserver;
import app.ui.listeners2.DiscoverLoadCallback;
import app.ui.listeners2.DiscoverRefreshListener;
import app.ui.listeners2.HashtagFragment;
import app.ui.listeners2.ItemSpacingDecoration;
import app.ui.listeners2.LoadStateLogger;
import app.ui.listeners2.LoadingIndicatorObserver;
import app.ui.listeners2.RefreshStateObserver2;
import app.ui.listeners2.SectionFieldMapper;
import network.api.ApiService;

/**
 * The challenges carousel above the clip sections, each section a row of its clips.
 */
public class DiscoverFragment extends Fragment {
    public DiscoverViewModel viewModel;
    public ViewPager2 pager;
    /**
     * Bound to the main looper, so autoScroll runs on the UI thread where the pager may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shows the next challenge; the page change posts it again (ChallengePageCallback).
     */
    public final Runnable autoScroll = () -> pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getItemCount(), true);

    /**
     * Wraps one section id in the "sections" list, the same bundle shape that SectionHolder.bind
     * gives its clip source. The host activity must be MainActivity for the cast to work.
     */
    public static void openSection(DiscoverFragment fragment, String name, int id) {
        ArrayList<Integer> sections = new ArrayList<>();
        sections.add(id);
        Bundle params = new Bundle();
        params.putIntegerArrayList("sections", sections);
        ((MainActivity) fragment.requireActivity()).showClips(name, params);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to the fragment, so it outlives the view. Any state other than
        // LOADED, including an earlier LOADING or a failure, sets LOADING and starts a new
        // challenge request.
        viewModel = new ViewModelProvider(this).get(DiscoverViewModel.class);
        if (viewModel.loadState.getValue() != LoadState.LOADED) {
            viewModel.loadState.setValue(LoadState.LOADING);
            MainApplication.retrofit.create(ApiService.class).getChallenges().enqueue(new DiscoverLoadCallback(this));
        }
        MainActivity activity = (MainActivity) requireActivity();
        // Both buttons navigate through the activity's NavController rather than this fragment's.
        view.findViewById(R.id.search).setOnClickListener(v -> activity.getNavController().navigate(R.id.fragment_search));
        view.findViewById(R.id.all_clips).setOnClickListener(new ShowClipsClickListener(activity.getNavController()));
        viewModel.challenges.observe(getViewLifecycleOwner(), new DiscoverChallengesObserver(this));
        viewModel.loadState.observe(getViewLifecycleOwner(), LoadStateLogger.instance);
        // A new section adapter per view. The paged list it receives comes from the view model, so
        // already-loaded sections are shown again without refetching.
        DiscoverAdapter adapter = new DiscoverAdapter(this);
        ((RecyclerView) view.findViewById(R.id.sections)).setAdapter(adapter);
        viewModel.sections.observe(getViewLifecycleOwner(), new DiscoverListObserver(adapter));
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new DiscoverRefreshListener(this));
        // Drives both the swipe spinner and the separate loading view from the current section
        // source's state.
        viewModel.state.observe(getViewLifecycleOwner(), new RefreshStateObserver2(swipe, view.findViewById(R.id.loading)));
    }

    @Override
    public void onDestroyView() {
        // Drops any autoScroll still queued, so the callback never turns the pager of a view that
        // no longer exists.
        handler.removeCallbacks(autoScroll);
        super.onDestroyView();
    }

    /**
     * The fields are initialised in order, so factory exists before state and sections read from
     * it. Paging starts once, when the view model is created, with 15 sections per page.
     */
    public static class DiscoverViewModel extends ViewModel {
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
        public final MutableLiveData<List<Challenge>> challenges = new MutableLiveData<>();
        public final ClipDataSource.Factory factory = new ClipDataSource.Factory();
        /**
         * switchMap follows each new source the factory publishes, so a refresh that swaps the
         * source still reaches the state observers.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(factory.source, SectionFieldMapper.INSTANCE);
        public final LiveData<PagedList<ClipSection>> sections = new LivePagedListBuilder<>(factory, 15).build();
    }

    /**
     * Creates a HashtagFragment for each challenge in the list it was given. It keeps that list by
     * reference and does not copy it.
     */
    public static class ChallengeAdapter extends FragmentStateAdapter {
        public final List<Challenge> challenges;

        public ChallengeAdapter(DiscoverFragment fragment, List<Challenge> challenges) {
            super(fragment);
            this.challenges = challenges;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return HashtagFragment.newInstance(challenges.get(position));
        }

        @Override
        public int getItemCount() {
            return challenges.size();
        }
    }

    public static class DiscoverAdapter extends PagedListAdapter<ClipSection, SectionHolder> {
        public final DiscoverFragment fragment;

        public DiscoverAdapter(DiscoverFragment fragment) {
            // Sections are matched by the id that ClipSectionIdMapper extracts, so a refresh only
            // rebinds rows that changed.
            super(new IdDiffCallback<>(ClipSectionIdMapper.INSTANCE));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
            RecyclerView clips = view.findViewById(R.id.clips);
            // Added when a row is inflated rather than on bind, so reused rows do not pile up
            // spacing decorations. The screen density is passed along with the fragment.
            clips.addItemDecoration(new ItemSpacingDecoration(fragment, fragment.getResources().getDisplayMetrics().density));
            // Each row gets its own clip adapter, kept by the holder for all the sections it later
            // shows.
            return new SectionHolder(view, new DiscoverClickHolder(fragment));
        }

        @Override
        public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
            ClipSection section = getItem(position);
            holder.nameView.setText(section.name);
            holder.itemView.findViewById(R.id.header).setOnClickListener(new ClipSectionClickListener(this, section));
            // The row's LiveData is observed with the view's lifecycle owner, so its observers end
            // when the fragment's view is destroyed.
            holder.bind(fragment.getViewLifecycleOwner(), section.id);
        }
    }

    /**
     * A section row: its clips are paged on their own, with the row's own loading view.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {
        public final View loadingView;
        public final TextView nameView;
        public final DiscoverClickHolder adapter;
        public LiveData<PagedList<Clip>> clips;
        public LiveData<LoadState> state;

        public SectionHolder(View itemView, DiscoverClickHolder adapter) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.section_loading);
            nameView = itemView.findViewById(R.id.name);
            this.adapter = adapter;
            ((RecyclerView) itemView.findViewById(R.id.clips)).setAdapter(adapter);
        }

        /**
         * Rows are recycled, so first the previous section's observers are removed; otherwise its
         * pages would keep flowing into the shared adapter. Then a fresh one-section source is
         * built with 15 clips per page. Binding the same section again also builds a new source
         * and reloads it.
         */
        void bind(LifecycleOwner owner, int sectionId) {
            if (clips != null) {
                clips.removeObservers(owner);
                state.removeObservers(owner);
            }
            ArrayList<Integer> sections = new ArrayList<>();
            sections.add(sectionId);
            Bundle params = new Bundle();
            params.putIntegerArrayList("sections", sections);
            ClipGridFragment.ClipSource.Factory factory = new ClipGridFragment.ClipSource.Factory(params);
            clips = new LivePagedListBuilder<>(factory, 15).build();
            state = Transformations.switchMap(factory.source, source -> source.state);
            // Each PagedList the section publishes replaces the adapter's previous one and is
            // diffed by clip id.
            clips.observe(owner, adapter::submitList);
            state.observe(owner, new LoadingIndicatorObserver(this));
        }
    }

    /**
     * The clips of one section.
     */
    public static class DiscoverClickHolder extends PagedListAdapter<Clip, ClipGridFragment.ClipHolder> {
        /**
         * Typed as a plain Fragment, and passed on to DiscoverClipClickListener through this
         * adapter.
         */
        public final Fragment fragment;

        public DiscoverClickHolder(Fragment fragment) {
            super(new IdDiffCallback<>(ClipIdMapper.INSTANCE));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public ClipGridFragment.ClipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClipGridFragment.ClipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_clip, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ClipGridFragment.ClipHolder holder, int position) {
            Clip clip = getItem(position);
            // A new click listener is made on every bind, so a recycled clip cell always opens the
            // clip it currently shows.
            holder.bind(clip, new DiscoverClipClickListener(this, clip));
        }
    }
}
