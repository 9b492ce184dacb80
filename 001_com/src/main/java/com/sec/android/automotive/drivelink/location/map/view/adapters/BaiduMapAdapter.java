/*
 * Fills the LocationMap contract without drawing anything. Marker removal, the location point and
 * marker clearing go to the base class, addMarkerItem is inherited unchanged, and the other
 * operations do nothing. createUpdateableRoute returns null. Neither constructor creates a
 * fragment or a map.
 */
package com.sec.android.automotive.drivelink.location.map.view.adapters;

import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.location.map.LocationMap;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;
import com.sec.android.automotive.drivelink.location.model.IGraphicRoute;

import java.util.List;

public class BaiduMapAdapter extends LocationMap {
    private static final String TAG = "BaiduMapAdapter";

    public BaiduMapAdapter() {
        createMapFragment();
    }

    /**
     * The given fragment is ignored, so no fragment is registered with the base class.
     */
    public BaiduMapAdapter(Fragment fragment) {
    }

    protected void createMapFragment() {
    }

    @Override
    public void removeMarkerItem(LocationMarkerItem marker) {
        super.removeMarkerItem(marker);
    }

    @Override
    public void setLocationPoint(double latitude, double longitude) {
        super.setLocationPoint(latitude, longitude);
    }

    @Override
    public void clearMarkers() {
        super.clearMarkers();
    }

    @Override
    public void setZoomLevel(float zoomLevel) {
    }

    @Override
    public void setZoomLevel(float zoomLevel, double latitude, double longitude, int director) {
    }

    private void createMarkPin(double latitude, double longitude) {
    }

    @Override
    public void drawRoute(List<DLLocation> location) {
    }

    @Override
    public void zoomToArea(DLLocation start, DLLocation end, int zoom) {
    }

    @Override
    public IGraphicRoute createUpdateableRoute(int colorResId) {
        return null;
    }

    @Override
    public void setZoomControlsEnabled(boolean option) {
    }

    @Override
    public void setCompassEnabled(boolean option) {
    }
}
