package com.belviren.core.internal.localsearch;

/**
 * One place a local search found.
 */
public class LocalSearchListing {
    private final String name;

    public LocalSearchListing(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
