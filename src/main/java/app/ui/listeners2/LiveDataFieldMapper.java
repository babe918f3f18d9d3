package app.ui.listeners2;

import app.paging.ItemDataSource;

public final  class LiveDataFieldMapper implements e.c.a.c.a {

    public static final LiveDataFieldMapper instance = new LiveDataFieldMapper();

    @Override
    public final  Object apply(Object obj) {
        ItemDataSource useCaseResult = (ItemDataSource) obj;
        // Returns the source's state field; non-ItemDataSource input throws ClassCastException.
        return useCaseResult.state;
    }
}
