/*
 * Stand-in for the AMap search SDK's PoiItem: a found place.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint mLatLonPoint;
    private final String mAdName;

    public PoiItem(LatLonPoint latLonPoint, String adName) {
        mLatLonPoint = latLonPoint;
        mAdName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getAdName() {
        return mAdName;
    }
}
