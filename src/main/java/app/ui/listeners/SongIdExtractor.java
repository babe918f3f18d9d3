/*
 * Supplies IdDiffCallback with a song section's id, so list diffing can match items by id.
 */
package app.ui.listeners;

import app.common.IdDiffCallback;
import com.signature.AadiShort.data.models.SongSection;

public final class SongIdExtractor implements IdDiffCallback.IdExtractor {
    public static final SongIdExtractor INSTANCE = new SongIdExtractor();

    @Override
    public Object extractId(Object section) {
        // Any object that is not a SongSection throws ClassCastException here.
        return ((SongSection) section).id;
    }
}
