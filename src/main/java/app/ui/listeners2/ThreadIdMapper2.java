/*
 * Supplies IdDiffCallback with a Thread's id, and the item must be a Thread or the cast throws.
 */
package app.ui.listeners2;

import com.signature.AadiShort.data.models.Thread;

import app.common.IdDiffCallback;

public final class ThreadIdMapper2 implements IdDiffCallback.IdExtractor {

    public static final ThreadIdMapper2 INSTANCE = new ThreadIdMapper2();

    @Override
    public Object extractId(Object item) {
        return ((Thread) item).id;
    }
}
