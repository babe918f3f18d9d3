/*
 * Mapping function that casts its input to NewsDataSource and returns that source's state field.
 * Any other input type throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.NewsDataSource;

public final class ModelFieldMapper implements Function {
    public static final ModelFieldMapper INSTANCE = new ModelFieldMapper();

    @Override
    public final Object apply(Object item) {
        return ((NewsDataSource) item).state;
    }
}
