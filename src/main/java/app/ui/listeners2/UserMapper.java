/*
 * Function that maps a DraftDataSource to its state field, and the input must be a
 * DraftDataSource.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.DraftDataSource;

public final class UserMapper implements Function {

    public static final UserMapper INSTANCE = new UserMapper();

    @Override
    public Object apply(Object source) {
        return ((DraftDataSource) source).state;
    }
}
