/*
 * Abstracts a map view. Callers add and remove markers and polylines, build camera moves with the
 * factory from getMoveCameraFactory and apply them through moveCamera, and query readiness and the
 * current camera position.
 */
package com.sec.android.automotive.drivelink.common.map.adapter;

import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnCameraChangeListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapCreatedListener;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapPolylineOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MarkerItemOptions;

public interface IMap {

	void setMapPadding(int left, int top, int right, int bottom);

	/**
	 * The returned handle is the value that removeMarkerItem takes.
	 */
	IMarkerItem addMarkerItem(MarkerItemOptions options);

	void removeMarkerItem(IMarkerItem item);

	IPolyline addPolyline(MapPolylineOptions options);

	IMoveCameraFactory getMoveCameraFactory();

	void moveCamera(IMoveCamera cameraUpdate);
	
	MapCameraPosition getCameraPosition();

	Fragment getMapFragment();
	
	boolean isMapReady();
	
	boolean isMapLoaded();

	void setOnMapCreatedListener(OnMapCreatedListener listener);
	
    void setOnCameraChangeListener(OnCameraChangeListener listener);
	
}
