package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.MessageDataSource;

/**
 * Returns the state field of a MessageDataSource. Any other input fails the cast.
 */
public final class ItemFieldExtractor implements Function {
    public static final ItemFieldExtractor instance = new ItemFieldExtractor();

    @Override
    public final Object apply(Object source) {
        return ((MessageDataSource) source).state;
    }
}
