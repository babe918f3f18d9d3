package app.ui.listeners2;

import com.signature.AadiShort.data.models.Clip;

import app.common.IdDiffCallback;

public final  class ClipIdMapper2 implements IdDiffCallback.IdExtractor {

    public static final ClipIdMapper2 instance = new ClipIdMapper2();

    @Override
    public final  Object extractId(Object obj) {
        // Input must be a Clip; anything else throws ClassCastException.
        Clip it = (Clip) obj;
        return it.id;
    }
}
