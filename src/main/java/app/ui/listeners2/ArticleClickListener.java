package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.Article;
import com.signature.AadiShort.fragments.NewsFragment;

public final class ArticleClickListener implements View.OnClickListener {
    public final NewsFragment.NewsPagingHolder holder;
    public final Article article;

    public ArticleClickListener(NewsFragment.NewsPagingHolder newsPagingHolder, Article article) {
        this.holder = newsPagingHolder;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        NewsFragment.NewsPagingHolder newsPagingHolder = this.holder;
        Article article = this.article;
        // Delegates to the static NewsFragment.openArticle with the holder's fragment and the
        // article bound at construction.
        NewsFragment.openArticle(newsPagingHolder.fragment, article);
    }
}
