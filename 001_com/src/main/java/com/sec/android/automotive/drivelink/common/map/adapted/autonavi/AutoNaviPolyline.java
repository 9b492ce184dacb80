package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.sec.android.automotive.drivelink.common.map.adapter.IPolyline;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts an AMap Polyline to IPolyline, as GooglePolyline does for the Google map.
 */
class AutoNaviPolyline implements IPolyline {

	private Polyline mPolyline;

	public AutoNaviPolyline(Polyline polyline) {
		if (polyline == null) {
			throw new IllegalArgumentException();
		}
		mPolyline = polyline;
	}

	@Override
	public String getId() {
		return mPolyline.getId();
	}

	@Override
	public void remove() {
		mPolyline.remove();
	}

	@Override
	public List<Point> getPoints() {
		List<Point> points = new ArrayList<Point>();
		for (LatLng latLng : mPolyline.getPoints()) {
			points.add(new Point(latLng.latitude, latLng.longitude));
		}
		return points;
	}

	@Override
	public void setPoints(List<Point> points) {
		List<LatLng> latLngs = new ArrayList<LatLng>();
		for (Point point : points) {
			latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		mPolyline.setPoints(latLngs);
	}

	@Override
	public int getColor() {
		return mPolyline.getColor();
	}

	@Override
	public void setColor(int color) {
		mPolyline.setColor(color);
	}

	@Override
	public float getWidth() {
		return mPolyline.getWidth();
	}

	@Override
	public void setWidth(float width) {
		mPolyline.setWidth(width);
	}
}
