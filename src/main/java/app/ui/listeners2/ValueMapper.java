package app.ui.listeners2;

import com.jakewharton.rxbinding4.view.ViewGroupHierarchyChangeEvent;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a child added or removed event to the child view. Any input that is not a
 * ViewGroupHierarchyChangeEvent throws ClassCastException; a null input throws
 * NullPointerException.
 */
public final class ValueMapper implements Function {
    public static final ValueMapper instance = new ValueMapper();

    @Override
    public final Object apply(Object event) {
        return ((ViewGroupHierarchyChangeEvent) event).getChild();
    }
}
