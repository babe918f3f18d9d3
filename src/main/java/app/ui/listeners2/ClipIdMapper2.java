package app.ui.listeners2;

import com.signature.AadiShort.data.models.Clip;

import app.common.mapping.IdExtractor;

public final  class ClipIdMapper2 implements IdExtractor {

    public static final ClipIdMapper2 instance = new ClipIdMapper2();

    @Override
    public final  Object mapToId(Object obj) {
        // Input must be a Clip; anything else throws ClassCastException.
        Clip it = (Clip) obj;
        return it.id;
    }
}
