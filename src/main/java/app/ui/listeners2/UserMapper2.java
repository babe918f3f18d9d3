package app.ui.listeners2;

import app.paging.NotificationDataSource;

/**
 * Stateless shared instance that returns a NotificationDataSource's state.
 */
public final class UserMapper2 implements e.c.a.c.a {

    public static final UserMapper2 INSTANCE = new UserMapper2();

    @Override
    public Object apply(Object o) {
        return ((NotificationDataSource) o).state;
    }
}
