package com.ixnotec.sample.util;

/**
 * A predicate over values of type {@code T}.
 * 
 * @param <T>
 *            the input type
 */
public interface Predicate<T> {

    /**
     * Returns the result of applying this predicate to {@code input}.
     *
     * @param input
     *            The input element.
     * @return The result of applying this predicate {@code input}.
     */
    boolean apply(T input);
}
