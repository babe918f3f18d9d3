/*
 * Click listener bound to one news article: a click passes the article and the paging holder's
 * fragment to NewsFragment.openArticle, ignoring the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.Article;
import com.signature.AadiShort.fragments.NewsFragment;

public final class ArticleOpenClickListener implements View.OnClickListener {
    public final NewsFragment.NewsPagingHolder adapter;
    public final Article article;

    public ArticleOpenClickListener(NewsFragment.NewsPagingHolder newsPagingHolder, Article article) {
        this.adapter = newsPagingHolder;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        NewsFragment.openArticle(adapter.fragment, article);
    }
}
