package com.belviren.core.internal.util;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Values by int key, iterated in key order.
 */
public class SparseArrayMap<V> implements Iterable<Map.Entry<Integer, V>> {
    private final TreeMap<Integer, V> values = new TreeMap<Integer, V>();

    public void put(int key, V value) {
        values.put(key, value);
    }

    public V get(int key) {
        return values.get(key);
    }

    public int size() {
        return values.size();
    }

    @Override
    public Iterator<Map.Entry<Integer, V>> iterator() {
        return values.entrySet().iterator();
    }
}
