/*
 * Stand-in for the location-sharing SDK's GList: a list, copied before it is read.
 */
package com.glympse.android.core;

import java.util.List;

public class GList<T> extends GArray<T> {
    public GList(List<T> items) {
        super(items);
    }

    @Override
    public GList<T> clone() {
        return new GList<>(mItems);
    }

    public T getLast() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }
}
