package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.core.base.data.EntryDataSource;

public final class EntryFieldMapper implements Function {
    public static final EntryFieldMapper INSTANCE = new EntryFieldMapper();

    @Override
    public final Object apply(Object obj) {
        // Returns the data source's entries field; non-EntryDataSource input throws
        // ClassCastException.
        return ((EntryDataSource) obj).entries;
    }
}
