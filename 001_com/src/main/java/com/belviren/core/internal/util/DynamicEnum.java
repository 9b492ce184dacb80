package com.belviren.core.internal.util;

/**
 * An extensible set of named keys: subclasses declare constants, and clients may add their own
 * keys, which compare by their string.
 */
public class DynamicEnum {
    private final String key;

    public DynamicEnum(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DynamicEnum && key.equals(((DynamicEnum) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
