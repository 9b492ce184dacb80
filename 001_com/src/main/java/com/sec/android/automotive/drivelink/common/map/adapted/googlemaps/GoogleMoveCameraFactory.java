/*
 * Turns map-neutral camera requests into Google CameraUpdates wrapped in GoogleMoveCamera. One
 * path moves to a single position with zoom, tilt and bearing; the other fits a set of points into
 * view with padding.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.googlemaps;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCamera;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCameraFactory;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapUtils;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

class GoogleMoveCameraFactory implements IMoveCameraFactory {
    private static final String TAG = GoogleMoveCameraFactory.class.getSimpleName();    
    
    @Override
    public IMoveCamera newCameraPosition(MapCameraPosition cameraPosition) {
        // Invalid input yields null instead of an exception, so callers must check the result
        // before applying it.
        if (cameraPosition == null) {
            Log.w(TAG, "camera is null");
            return null;
        }
        if (cameraPosition.getPoint() == null) {
            Log.w(TAG, "invalid point in camera");            
            return null;
        }
                        
        LatLng latLng = new LatLng(cameraPosition.getPoint().getLatitude(), cameraPosition.getPoint().getLongitude());
        // Zoom is rescaled into the Google range and written back into the caller's object, so
        // that object holds the converted value afterwards.
        cameraPosition.setZoom(MapUtils.convertZoom(cameraPosition.getZoom(), GoogleMapAdapted.ZOOM_MIN_GOOGLE, GoogleMapAdapted.ZOOM_MAX_GOOGLE));
        // Tilt and bearing pass through unconverted.
        CameraPosition googleCamera = new CameraPosition(latLng, cameraPosition.getZoom(), cameraPosition.getTilt(), cameraPosition.getBearing()); 
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(googleCamera);                
        
        return new GoogleMoveCamera(cameraUpdate);
    }

    @Override
    public IMoveCamera newPointBounds(List<Point> points, int padding) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A null list throws NullPointerException here; an empty list makes build() throw
        // IllegalStateException, since bounds need at least one point.
        for (Point point : points) {
            builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        // Padding is in pixels around the computed bounds.
        return new GoogleMoveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

}
