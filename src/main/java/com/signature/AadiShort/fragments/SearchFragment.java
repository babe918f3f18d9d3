/*
 * Builds the search screen: a query box, a menu button and a two-page pager with tabs. The query
 * is read from MainActivity's SharedViewModel, which the activity and its other fragments share,
 * and SearchTextWatcher receives each change of the box once the box is filled. The users page is
 * index 0 and the hashtags page is index 1. The text subscription is disposed with the view, so
 * text events stop when the view does.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

import app.ui.listeners2.SearchHashtagsFragment;
import app.ui.listeners2.SearchMenuClickListener;
import app.ui.listeners2.SearchTextWatcher;
import app.ui.listeners2.SearchUsersFragment;
import app.ui.listeners2.TabTitleConfigurator2;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One query box over two tabs, users and hashtags, that both search the shared query.
 */
public class SearchFragment extends Fragment {
    public MainActivity.SharedViewModel viewModel;
    private Disposable queryEvents;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to the activity, so the query outlives this fragment and is
        // seen by other fragments of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MainActivity.SharedViewModel.class);
        view.findViewById(R.id.menu).setOnClickListener(new SearchMenuClickListener(this));
        ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(new SearchPagerAdapter(this));
        // TabLayoutMediator keeps tab and page positions in step, and TabTitleConfigurator2 names
        // each tab.
        new TabLayoutMediator(view.findViewById(R.id.tabs), pager, TabTitleConfigurator2.INSTANCE).attach();
        EditText query = view.findViewById(R.id.query);
        // The box starts with the shared query (a clip's hashtag sets it), as the watcher's first event sends the box's text.
        query.setText(viewModel.searchQuery.getValue());
        // For example, "#dance" opens the hashtags page; false skips the scroll animation.
        if (query.getText().toString().startsWith("#")) {
            pager.setCurrentItem(1, false);
        }
        // The subscription is kept so that onDestroyView can end it.
        queryEvents = RxTextView.afterTextChangeEvents(view.findViewById(R.id.query)).subscribe(new SearchTextWatcher(this));
    }

    @Override
    public void onDestroyView() {
        // Without this, the subscription would keep the destroyed view and the watcher alive and
        // keep sending their events.
        queryEvents.dispose();
        super.onDestroyView();
    }

    /**
     * Creates pages by position when they are needed; FragmentStateAdapter saves and restores
     * their state as they leave and return.
     */
    static class SearchPagerAdapter extends FragmentStateAdapter {
        SearchPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return position == 0 ? new SearchUsersFragment() : new SearchHashtagsFragment();
        }

        @Override
        public int getItemCount() {
            // This count must match the two positions handled in createFragment.
            return 2;
        }
    }
}
