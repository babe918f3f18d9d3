/*
 * Supplies a clip's integer id, boxed, as the identity key for IdDiffCallback; non-Clip items
 * throw ClassCastException.
 */
package app.ui.listeners2;

import app.common.IdDiffCallback.IdExtractor;

import com.signature.AadiShort.data.models.Clip;

public final class ClipIdKeyMapper implements IdExtractor {
    public static final ClipIdKeyMapper INSTANCE = new ClipIdKeyMapper();

    @Override
    public final Object extractId(Object item) {
        return Integer.valueOf(((Clip) item).id);
    }
}
