/*
 * Shows a paged, swipe-to-refresh list of news articles and opens an article's link when it is
 * tapped. The view model builds the paged list and its load state from one NewsDataSource.Factory
 * when it is created, so both survive view recreation and every view shares them. Each view
 * observes the list into NewsPagingHolder and the state into the refresh, empty and loading views,
 * and routes pull-to-refresh to NewsRefreshListener.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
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
import com.signature.AadiShort.data.models.Article;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.paging.NewsDataSource;
import app.ui.listeners2.ArticleClickListener;
import app.ui.listeners2.ArticleIdMapper;
import app.ui.listeners2.ModelFieldMapper;
import app.ui.listeners2.NewsListObserver;
import app.ui.listeners2.NewsMenuClickListener;
import app.ui.listeners2.NewsRefreshListener;
import app.ui.listeners2.NewsRefreshObserver;

/**
 * The news articles; a tap opens the article's link.
 */
public class NewsFragment extends Fragment {
    public NewsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, before any view, so every view of this fragment observes the same
        // list.
        viewModel = new ViewModelProvider(this).get(NewsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.menu).setOnClickListener(new NewsMenuClickListener(this));
        NewsPagingHolder adapter = new NewsPagingHolder(this);
        ((RecyclerView) view.findViewById(R.id.articles)).setAdapter(adapter);
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new NewsRefreshListener(this));
        // Both observers are tied to the view lifecycle, so a destroyed view's adapter and refresh
        // layout stop getting updates.
        viewModel.items.observe(getViewLifecycleOwner(), new NewsListObserver(adapter));
        viewModel.state.observe(getViewLifecycleOwner(), new NewsRefreshObserver(this, refresh, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
    }

    /**
     * Passes the article's link on to MainActivity.openLink, so this needs the fragment attached
     * to a MainActivity; a detached fragment throws from requireActivity.
     */
    public static void openArticle(NewsFragment fragment, Article article) {
        ((MainActivity) fragment.requireActivity()).openLink(article.link, null, false);
    }

    @SuppressWarnings("unchecked")
    public static class NewsViewModel extends ViewModel {
        public final NewsDataSource.Factory dataSourceFactory = new NewsDataSource.Factory();
        /**
         * Pages hold 15 articles; built once per view model, so a new view sees the pages already
         * loaded.
         */
        public final LiveData<PagedList<Article>> items = new LivePagedListBuilder<>(dataSourceFactory, 15).build();
        /**
         * The state follows whichever data source the factory last made, through switchMap, so a
         * new source also brings a new observed state.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(dataSourceFactory.sourceLiveData, ModelFieldMapper.INSTANCE);
    }

    public static class NewsPagingHolder extends PagedListAdapter<Article, NewsPagingHolder.ArticleHolder> {
        public final NewsFragment fragment;

        public NewsPagingHolder(NewsFragment fragment) {
            // Articles are matched by the id that ArticleIdMapper takes from each one.
            super(new IdDiffCallback<>(ArticleIdMapper.INSTANCE));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
            Article article = getItem(position);
            // No default image is set, unlike the user rows elsewhere, so the row relies on the
            // article's image URI alone.
            holder.image.setImageURI(article.image);
            holder.title.setText(article.title);
            holder.snippet.setText(article.snippet);
            // A new listener per bind keeps a recycled row tied to the article it now shows.
            holder.itemView.setOnClickListener(new ArticleClickListener(this, article));
        }

        static class ArticleHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView image;
            final TextView title;
            final TextView snippet;

            ArticleHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                title = view.findViewById(R.id.title);
                snippet = view.findViewById(R.id.snippet);
            }
        }
    }
}
