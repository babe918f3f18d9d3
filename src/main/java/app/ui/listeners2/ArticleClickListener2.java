/*
 * Click listener that opens one article through NewsFragment.openArticle, passing the fragment
 * held by the paging holder it was built with.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.Article;
import com.signature.AadiShort.fragments.NewsFragment;

public final class ArticleClickListener2 implements View.OnClickListener {
    public final NewsFragment.NewsPagingHolder adapter;
    public final Article article;

    @Override
    public final void onClick(View view) {
        // The holder's fragment is read at click time, not captured when the listener is built.
        NewsFragment.openArticle(adapter.fragment, article);
    }

    public ArticleClickListener2(NewsFragment.NewsPagingHolder newsPagingHolder, Article article) {
        this.adapter = newsPagingHolder;
        this.article = article;
    }
}
