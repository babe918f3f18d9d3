/*
 * Identity extractor for IdDiffCallback that boxes a Clip's id, like ClipIdKeyMapper, shared
 * through its single INSTANCE.
 */
package app.ui.listeners2;

import app.common.IdDiffCallback.IdExtractor;

import com.signature.AadiShort.data.models.Clip;

public final class ClipIdMapper implements IdExtractor {
    public static final ClipIdMapper INSTANCE = new ClipIdMapper();

    @Override
    public final Object extractId(Object item) {
        return Integer.valueOf(((Clip) item).id);
    }
}
