package app.ui.listeners2;

import app.paging.ThreadPageDataSource;

public final  class ProfileFieldMapper implements e.c.a.c.a {

    public static final ProfileFieldMapper instance = new ProfileFieldMapper();

    @Override
    public final  Object apply(Object obj) {
        // Input must be a ThreadPageDataSource; its loadState is returned as is.
        ThreadPageDataSource it = (ThreadPageDataSource) obj;

        return it.loadState;
    }
}
