package app.ui.listeners;

import app.common.CollectionUtils;
import com.signature.AadiShort.data.models.SongSection;

/**
 * Holds no state, so the single INSTANCE serves every caller.
 */
public final class SongIdExtractor implements CollectionUtils.IdExtractor<SongSection> {
    public static final SongIdExtractor INSTANCE = new SongIdExtractor();

    @Override
    public Object extract(SongSection section) {
        // The id is boxed because the method returns Object.
        return section.id;
    }
}
