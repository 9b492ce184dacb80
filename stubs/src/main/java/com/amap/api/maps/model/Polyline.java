/*
 * Stand-in for the AMap SDK's Polyline: a line on an in-memory map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> mPoints;
    private boolean mVisible = true;

    public Polyline(PolylineOptions options) {
        mPoints = new ArrayList<>(options.getPoints());
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }
}
