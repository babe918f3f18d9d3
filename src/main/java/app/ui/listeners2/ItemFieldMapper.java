/*
 * Reads the state field from a UserDataSource through the single shared INSTANCE; other input
 * types throw ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.UserDataSource;

public final class ItemFieldMapper implements Function {
    public static final ItemFieldMapper INSTANCE = new ItemFieldMapper();

    @Override
    public final Object apply(Object source) {
        return ((UserDataSource) source).state;
    }
}
