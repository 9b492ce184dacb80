/*
 * Stand-in for the location-sharing SDK's GTrack: the points of a ticket's trail or route.
 */
package com.glympse.android.api;

import com.glympse.android.core.GList;
import com.glympse.android.core.GLocation;

import java.util.ArrayList;

public class GTrack {
    private final GList<GLocation> mLocations = new GList<>(new ArrayList<GLocation>());

    public GList<GLocation> getLocations() {
        return mLocations;
    }
}
