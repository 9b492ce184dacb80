/*
 * Stand-in for the location-sharing SDK's GArray: a read-only list.
 */
package com.glympse.android.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GArray<T> implements Iterable<T> {
    final List<T> mItems;

    public GArray(List<T> items) {
        mItems = new ArrayList<>(items);
    }

    public int length() {
        return mItems.size();
    }

    public T at(int index) {
        return mItems.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return mItems.iterator();
    }
}
