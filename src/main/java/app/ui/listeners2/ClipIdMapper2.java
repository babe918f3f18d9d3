/*
 * Supplies one shared, stateless extractor that gives a Clip's id field as its identity for
 * IdDiffCallback comparisons.
 */
package app.ui.listeners2;

import com.signature.AadiShort.data.models.Clip;

import app.common.IdDiffCallback;

public final class ClipIdMapper2 implements IdDiffCallback.IdExtractor {

    public static final ClipIdMapper2 instance = new ClipIdMapper2();

    @Override
    public final Object extractId(Object item) {
        return ((Clip) item).id;
    }
}
