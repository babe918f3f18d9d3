/*
 * Generic envelopes that hold the payload under data: a list for Collection and Paginated, and one
 * object for Single.
 */
package com.signature.AadiShort.data.models;

import java.util.List;

/** JSON envelopes of the backend's answers. */
public final class Wrappers {

    /**
     * The private constructor means the class only groups the nested types and is never
     * instantiated.
     */
    private Wrappers() {
    }

    public static class Collection<T> {
        public List<T> data;
    }

    /** One page of a list; the next page is asked for by number, and an empty page ends it. */
    public static class Paginated<T> extends Collection<T> {
    }

    public static class Single<T> {
        public T data;
    }
}
