package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.Article;
import com.signature.AadiShort.fragments.NewsFragment;

public final class ArticleClickListener implements View.OnClickListener {
    public final NewsFragment.NewsPagingHolder adapter;
    public final Article article;

    public ArticleClickListener(NewsFragment.NewsPagingHolder newsPagingHolder, Article article) {
        this.adapter = newsPagingHolder;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to the static NewsFragment.openArticle with the adapter's fragment and the
        // article bound at construction.
        NewsFragment.openArticle(adapter.fragment, article);
    }
}
