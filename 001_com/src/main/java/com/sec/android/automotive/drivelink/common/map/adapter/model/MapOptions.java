package com.sec.android.automotive.drivelink.common.map.adapter.model;

/**
 * How an embedded map starts: the map can be moved by gestures and shows the present position;
 * its zoom, position and compass buttons stay hidden, since the car screens have their own.
 */
public class MapOptions {

    private boolean gestureEnable = true;
    private boolean myLocationEnabled = true;
    private boolean zoomControlEnabled = false;
    private boolean myLocationButtonEnabled = false;
    private boolean compassEnabled = false;

    public boolean isGestureEnable() {
        return gestureEnable;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public boolean isZoomControlEnabled() {
        return zoomControlEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
