package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.CommentDataSource;

public final class LiveDataFieldMapper implements Function {

    public static final LiveDataFieldMapper instance = new LiveDataFieldMapper();

    @Override
    public final Object apply(Object source) {
        // Returns the source's state field; non-CommentDataSource input throws ClassCastException.
        return ((CommentDataSource) source).state;
    }
}
