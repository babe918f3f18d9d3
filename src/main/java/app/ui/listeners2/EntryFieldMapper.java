package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.SongPageDataSource;

public final class EntryFieldMapper implements Function {
    public static final EntryFieldMapper INSTANCE = new EntryFieldMapper();

    @Override
    public final Object apply(Object source) {
        // Returns the data source's loadState field; non-SongPageDataSource input throws
        // ClassCastException.
        return ((SongPageDataSource) source).loadState;
    }
}
