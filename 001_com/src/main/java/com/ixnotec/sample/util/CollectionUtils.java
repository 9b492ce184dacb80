/*
 * Null-tolerant helpers: find returns the first element the predicate accepts, and isEmpty treats
 * a null collection as empty.
 */
package com.ixnotec.sample.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
        //not called
    }

    /**
     * A null result can mean a null argument, no match, or a matching element that is itself null.
     */
    public static <T> T find(final Iterable<? extends T> collection, final Predicate<? super T> predicate) {
        if (collection == null || predicate == null) {
            return null;
        }

        for (final T item : collection) {
            if (predicate.apply(item)) {
                return item;
            }
        }

        return null;
    }

    public static boolean isEmpty(final Collection coll) {
        return coll == null || coll.isEmpty();
    }
}
