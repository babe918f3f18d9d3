/*
 * Stateless function that maps a NotificationDataSource to its state field, so one shared INSTANCE
 * is enough.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.NotificationDataSource;

public final class UserMapper2 implements Function {

    public static final UserMapper2 INSTANCE = new UserMapper2();

    @Override
    public Object apply(Object source) {
        return ((NotificationDataSource) source).state;
    }
}
