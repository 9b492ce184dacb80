/*
 * Stand-in for the AMap SDK's Marker: a marker on an in-memory map.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> mOwner;
    private final LatLng mPosition;

    public Marker(List<Marker> owner, MarkerOptions options) {
        mOwner = owner;
        mPosition = options.getPosition();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
