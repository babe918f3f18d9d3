/*
 * Returns the state field of a ClipDataSource through its single INSTANCE; passing any other type
 * throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.ClipDataSource;

public final class SectionFieldMapper implements Function {
    public static final SectionFieldMapper INSTANCE = new SectionFieldMapper();

    @Override
    public final Object apply(Object source) {
        return ((ClipDataSource) source).state;
    }
}
