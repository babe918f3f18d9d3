package app.ui.listeners2;

/**
 * Any input that is not a g.r.a.b.a throws ClassCastException; a null input throws
 * NullPointerException.
 */
public final class ValueMapper implements i.b.a.e.c {
    public static final ValueMapper instance = new ValueMapper();

    @Override
    public final Object apply(Object toMap) {
        g.r.a.b.a item = (g.r.a.b.a) toMap;
        return item.b;
    }
}
