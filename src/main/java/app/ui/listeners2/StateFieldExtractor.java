/*
 * Mapping function that reads the loadState field from a UserQueryPageDataSource; input of another
 * type fails the cast, and null input throws on the field access.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.UserQueryPageDataSource;

public final class StateFieldExtractor implements Function {
    public static final StateFieldExtractor instance = new StateFieldExtractor();

    @Override
    public final Object apply(Object source) {
        return ((UserQueryPageDataSource) source).loadState;
    }
}
