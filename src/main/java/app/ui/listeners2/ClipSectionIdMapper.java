/*
 * Shared id extractor that casts each item to ClipSection and returns its id for IdDiffCallback to
 * compare.
 */
package app.ui.listeners2;

import app.common.IdDiffCallback;

import com.signature.AadiShort.data.models.ClipSection;

public final class ClipSectionIdMapper implements IdDiffCallback.IdExtractor {
    public static final ClipSectionIdMapper INSTANCE = new ClipSectionIdMapper();

    @Override
    public final Object extractId(Object item) {
        return ((ClipSection) item).id;
    }
}
