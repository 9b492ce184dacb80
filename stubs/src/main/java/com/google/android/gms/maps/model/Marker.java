/*
 * Stand-in for the Google Maps SDK's Marker: a marker on an in-memory map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> mOwner;
    private final LatLng mPosition;
    private final String mSnippet;
    private BitmapDescriptor mIcon;
    private boolean mVisible = true;

    public Marker(List<Marker> owner, MarkerOptions options) {
        mOwner = owner;
        mPosition = options.getPosition();
        mSnippet = options.mSnippet;
        mIcon = options.mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
