/*
 * Stand-in for the location-sharing SDK's GEventListener: told of the SDK's events.
 */
package com.glympse.android.api;

public interface GEventListener {
    void eventsOccurred(GGlympse glympse, int listener, int events, Object obj);
}
