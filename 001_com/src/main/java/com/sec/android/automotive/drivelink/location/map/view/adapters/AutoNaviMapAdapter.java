/*
 * Backs the app's LocationMap abstraction with an AutoNavi AMap by turning LocationMarkerItem
 * objects into native markers, moving the camera, drawing routes and passing marker drags to the
 * base class's drag-drop listener. The adapter and AutoNaviMapFragment point at each other, and
 * the fragment hands over the AMap once its activity exists. Most map calls depend on that
 * handover having happened.
 */
package com.sec.android.automotive.drivelink.location.map.view.adapters;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.location.map.LocationMap;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;
import com.sec.android.automotive.drivelink.location.model.IGraphicRoute;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Hashtable;
import java.util.List;

public class AutoNaviMapAdapter extends LocationMap implements AMap.OnMarkerDragListener {

    private static final String TAG = "AutoNaviMapAdapter";

    private static final float MAX_ZOOM_LEVEL = 21f;
    private static final float MIN_ZOOM_LEVEL = 2f;
    private static final double FAKE_ZOOM = 0.011;

    private AMap mMap = null;
    /**
     * Links each item to the native marker made from it, so removal finds the marker only when
     * given an equal item.
     */
    private Hashtable<LocationMarkerItem, Marker> mMarkers = null;

    /**
     * mMap stays null until AutoNaviMapFragment.onActivityCreated calls setMap; camera, route and
     * zoom-control calls must wait until then.
     */
    public AutoNaviMapAdapter() {
        createMapFragment();
    }

    /**
     * The fragment must be an AutoNaviMapFragment, or the cast throws ClassCastException; the
     * adapter registers itself and reads the map at once instead of waiting for onActivityCreated.
     */
    public AutoNaviMapAdapter(Fragment fragment) {
        mMarkers = new Hashtable<LocationMarkerItem, Marker>();
        AutoNaviMapFragment mFragment = (AutoNaviMapFragment) fragment;
        mFragment.setAdapter(this);
        mMap = mFragment.getMap();
        setMapFragment(mFragment);
    }

    protected void createMapFragment() {
        mMarkers = new Hashtable<LocationMarkerItem, Marker>();
        SupportMapFragment fragment = new AutoNaviMapFragment(this);
        setMapFragment(fragment);
    }

    @Override
    public void addMarkerItem(LocationMarkerItem marker) {
        // When the item, the map or the table is null, this only logs and the base class is not
        // told either, so the two stay in step.
        if (marker == null) {
            Log.d(TAG, "addMarkerItem: marker is null!!!");
        } else if (mMap == null) {
            Log.d(TAG, "addMarkerItem: mMap is null!!!");
        } else if (mMarkers == null) {
            Log.d(TAG, "addMarkerItem: mMarkers is null!!!");
        } else {
            super.addMarkerItem(marker);
            Marker bMarker = mMap.addMarker(createGMarkerOptionsFromLMarkerItem(marker));
            mMarkers.put(marker, bMarker);
        }
    }

    @Override
    public void removeMarkerItem(LocationMarkerItem marker) {
        // The base class is updated even when no native marker is known for the item.
        super.removeMarkerItem(marker);

        Marker bMarker = mMarkers.get(marker);
        if (bMarker != null) {
            bMarker.remove();
            mMarkers.remove(marker);
        }
    }

    @Override
    public void setLocationPoint(double latitude, double longitude) {
        super.setLocationPoint(latitude, longitude);

        camera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    @Override
    public void clearMarkers() {
        // The map is cleared before the table, so native markers and their entries go together.
        super.clearMarkers();
        if (mMap != null) {
            mMap.clear();
        }
        mMarkers.clear();
    }

    // zoomLevel in range 0 to 1, mapped from min to max zoom level
    @Override
    public void setZoomLevel(float zoomLevel) {
        // For example, zoomLevel 0.5 gives 2 + 19 × 0.5 = 11.5; values outside 0 to 1 are passed
        // on unclamped.
        camera(CameraUpdateFactory.zoomTo(MIN_ZOOM_LEVEL + (MAX_ZOOM_LEVEL - MIN_ZOOM_LEVEL) * zoomLevel));
    }

    @Override
    public void setZoomLevel(float zoomLevel, double latitude, double longitude, int director) {
        // For example, latitude 37.0 with director 2 centres the camera at 37.011, while any other
        // director keeps 37.0; zoom is mapped as in the other overload.
        double fakeLatitude = latitude;
        // shift the camera center north for these directions
        if (director == 1 || director == 2 || director == 3) {
            fakeLatitude += FAKE_ZOOM;
        }
        LatLng gLatLong = new LatLng(fakeLatitude, longitude);
        camera(CameraUpdateFactory.newLatLngZoom(gLatLong, MIN_ZOOM_LEVEL + (MAX_ZOOM_LEVEL - MIN_ZOOM_LEVEL) * zoomLevel));
    }

    /**
     * Every camera change goes through here and moves without animation; the map must already be
     * set.
     */
    private void camera(CameraUpdate update) {
        getMap().moveCamera(update);
    }

    protected AMap getMap() {
        return mMap;
    }

    protected void setMap(AMap map) {
        mMap = map;
    }

    /**
     * A positive resource id wins over a bitmap icon; when neither applies or the bitmap cannot be
     * converted, the options carry no icon. Returns null only for a null item.
     */
    private MarkerOptions createGMarkerOptionsFromLMarkerItem(LocationMarkerItem marker) {

        MarkerOptions bMarkerOptions = null;

        if (marker == null) {
            Log.d(TAG, "createGMarkerOptionsFromLMarkerItem: marker is null!!!");
        } else {
            LatLng gLatLong = new LatLng(marker.getLatitude(), marker.getLongitude());
            bMarkerOptions = new MarkerOptions();
            bMarkerOptions.draggable(isDraggable());
            bMarkerOptions.position(gLatLong);
            if (marker.getAnchor() != null) {
                bMarkerOptions.anchor(marker.getAnchor().getX(), marker.getAnchor().getY());
            }
            if (marker.getResourceId() > 0) {
                bMarkerOptions.icon(BitmapDescriptorFactory.fromResource(marker.getResourceId()));
            } else if (marker.getIcon() != null) {
                Bitmap bitmap = Bitmap.createBitmap(marker.getIcon());
                try {
                    bMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                } catch (Exception e) {
                    Log.e(TAG, "Error message: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        return bMarkerOptions;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Both drag callbacks report only the marker's new position as a fresh item, not the item
        // that made the marker, and need a drag-drop listener to be set.
        LatLng gLatLng = marker.getPosition();
        LocationMarkerItem lMarkerItem = new LocationMarkerItem(gLatLng.latitude, gLatLng.longitude);
        getDragDropListener().onMarkerDragEnd(lMarkerItem);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        LatLng gLatLng = marker.getPosition();
        LocationMarkerItem lMarkerItem = new LocationMarkerItem(gLatLng.latitude, gLatLng.longitude);
        getDragDropListener().onDrag(lMarkerItem);
    }

    @Override
    public void drawRoute(List<DLLocation> bestRoute) {
        PolylineOptions options = new PolylineOptions().width(8).color(0xFF2892AF).geodesic(true);

        for (DLLocation location : bestRoute) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            options.add(point);
        }

        Polyline polyline = mMap.addPolyline(options);
        polyline.setVisible(true);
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
        // Unlike setCompassEnabled, this does not check for a null map, so it must run after the
        // map is set.
        mMap.getUiSettings().setZoomControlsEnabled(option);
    }

    @Override
    public void setCompassEnabled(boolean option) {
        if (mMap != null) {
            mMap.getUiSettings().setCompassEnabled(option);
        }
    }
}
