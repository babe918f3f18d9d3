package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.Article;
import com.signature.AadiShort.fragments.NewsFragment;

public final class ArticleClickListener2 implements View.OnClickListener {
    public final NewsFragment.NewsPagingHolder owner;
    public final Article article;

    @Override
    public final void onClick(View view) {
        NewsFragment.NewsPagingHolder newsPagingHolder = this.owner;
        Article article = this.article;
        // Opens the article through the outer NewsFragment; the article was captured when the
        // listener was created.
        NewsFragment.openArticle(newsPagingHolder.fragment, article);
    }

    public ArticleClickListener2(NewsFragment.NewsPagingHolder newsPagingHolder, Article article) {
        this.owner = newsPagingHolder;
        this.article = article;
    }
}
