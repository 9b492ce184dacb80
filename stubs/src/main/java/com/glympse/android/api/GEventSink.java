/*
 * Stand-in for the location-sharing SDK's GEventSink: an object that listeners can watch.
 */
package com.glympse.android.api;

import java.util.concurrent.CopyOnWriteArrayList;

public class GEventSink {
    private final CopyOnWriteArrayList<GEventListener> mListeners = new CopyOnWriteArrayList<>();

    public boolean addListener(GEventListener listener) {
        return mListeners.addIfAbsent(listener);
    }

    public boolean removeListener(GEventListener listener) {
        return mListeners.remove(listener);
    }
}
