package app.ui.listeners2;

import app.paging.NewsDataSource;

/**
 * Maps a NewsDataSource to its state field; any other input throws ClassCastException.
 */
public final class ModelFieldMapper implements e.c.a.c.a {
    public static final ModelFieldMapper INSTANCE = new ModelFieldMapper();

    @Override
    public final Object apply(Object item) {
        return ((NewsDataSource) item).state;
    }
}
