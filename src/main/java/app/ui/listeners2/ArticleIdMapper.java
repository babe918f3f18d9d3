/*
 * Shared, stateless extractor that returns an Article's id as its identity key for IdDiffCallback;
 * any other item type fails with ClassCastException.
 */
package app.ui.listeners2;

import com.signature.AadiShort.data.models.Article;

import app.common.IdDiffCallback;

public final class ArticleIdMapper implements IdDiffCallback.IdExtractor {
    public static final ArticleIdMapper INSTANCE = new ArticleIdMapper();

    @Override
    public final Object extractId(Object item) {
        return ((Article) item).id;
    }
}
