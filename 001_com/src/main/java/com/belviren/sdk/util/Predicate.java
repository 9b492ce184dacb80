package com.belviren.sdk.util;

/**
 * A test on values of type T.
 */
public interface Predicate<T> {
    boolean apply(T input);
}
