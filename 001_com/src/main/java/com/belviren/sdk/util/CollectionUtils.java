package com.belviren.sdk.util;

import java.util.Collection;

/**
 * Collection helpers of the SDK.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Adds the items the predicate accepts to output, in the input's order. */
    public static <T> void select(Collection<? extends T> input, Predicate<? super T> predicate, Collection<? super T> output) {
        if (input == null) {
            return;
        }
        for (T item : input) {
            if (predicate.apply(item)) {
                output.add(item);
            }
        }
    }
}
