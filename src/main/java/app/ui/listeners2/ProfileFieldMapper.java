/*
 * Maps a ThreadPageDataSource to its loadState field through one shared, stateless instance. Any
 * other input throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.ThreadPageDataSource;

public final class ProfileFieldMapper implements Function {

    public static final ProfileFieldMapper instance = new ProfileFieldMapper();

    @Override
    public final Object apply(Object source) {
        return ((ThreadPageDataSource) source).loadState;
    }
}
