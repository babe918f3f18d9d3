/*
 * Shared, stateless extractor that returns a Hashtag's id as its identity key for IdDiffCallback;
 * any other item type fails with ClassCastException.
 */
package app.ui.listeners2;

import com.signature.AadiShort.data.models.Hashtag;

import app.common.IdDiffCallback.IdExtractor;

public final class HashtagIdMapper implements IdExtractor {
    public static final HashtagIdMapper INSTANCE = new HashtagIdMapper();

    @Override
    public final Object extractId(Object item) {
        return ((Hashtag) item).id;
    }
}
