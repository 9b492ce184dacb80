/*
 * Builds AutoNaviCamera objects that wrap AMap CameraUpdates, either from an adapter camera
 * position or from a set of points to fit. Zoom conversion relies on the static zoom range that
 * AutoNaviMapAdapted records at map creation, so positions built before that use a range of 0 to
 * 0.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCamera;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCameraFactory;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapUtils;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

class AutoNaviMoveCameraFactory implements IMoveCameraFactory {

	private static final String TAG = AutoNaviMoveCameraFactory.class.getSimpleName();
	
	public AutoNaviMoveCameraFactory() {
	}
	
	@Override
	public IMoveCamera newCameraPosition(final MapCameraPosition position) {
		if (position == null)
		{
			Log.w(TAG, "camera is null");
			return null;
		}
		
		if(position.getPoint() == null)
		{
			Log.w(TAG, "invalid point in camera");
			return null;
		}
		
		LatLng latLng = new LatLng(position.getPoint().getLatitude(), position.getPoint().getLongitude());
		// Overwrites the caller's zoom with the AMap-scale value, so passing the same position
		// object twice converts its zoom twice.
		position.setZoom(MapUtils.convertZoom(position.getZoom(), AutoNaviMapAdapted.ZOOM_MIN_AUTONAVI, AutoNaviMapAdapted.ZOOM_MAX_AUTONAVI));		
		CameraPosition cameraPosition = new CameraPosition(latLng, position.getZoom(), position.getTilt(), position.getBearing());
		
		return new AutoNaviCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));		
	}

	@Override
	public IMoveCamera newPointBounds(List<Point> points, int padding) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Every point is included in the bounds, and the padding is passed through to AMap
		// unchanged.
		for (Point point : points) {
			builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		return new AutoNaviCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
	}
}
