/*
 * Adapts a Google Maps Polyline to the app's IPolyline interface, so map code can use it without
 * handling Google types. Color, width, id and removal pass straight to the wrapped polyline.
 * Points are converted between the app's Point and Google's LatLng in both directions, and a new
 * list is built on each conversion.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.googlemaps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.sec.android.automotive.drivelink.common.map.adapter.IPolyline;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GooglePolyline implements IPolyline {

	private static final String TAG = GooglePolyline.class.getSimpleName();

	private Polyline mPolyline;

	/**
	 * Rejects null here, so every later method can call mPolyline without a null check.
	 */
	public GooglePolyline(Polyline polyline) {
		if (polyline == null) {
			IllegalArgumentException iae = new IllegalArgumentException();
			throw iae;
		}

		mPolyline = polyline;
	}

	public Polyline getPolyline() {
		Polyline polyline = mPolyline;
		return polyline;
	}

	@Override
	public int getColor() {
		int color = mPolyline.getColor();
		return color;
	}

	@Override
	public void setColor(int color) {
		this.mPolyline.setColor(color);
	}

	@Override
	public String getId() {
		String id = this.mPolyline.getId();
		return id;
	}

	@Override
	public List<Point> getPoints() {
		// Builds a new list on each call, so editing it does not change the drawn line unless it
		// is passed back through setPoints.
		List<Point> points = new ArrayList<Point>();
		Iterator<LatLng> itr = mPolyline.getPoints().iterator();

		while (itr.hasNext()) {
			LatLng latlng = itr.next();
			Point point = new Point(latlng.latitude, latlng.longitude);
			points.add(point);
		}

		return points;
	}

	@Override
	public void setPoints(List<Point> points) {
		// Null and empty lists fall through to the log below and leave the current points as they
		// were; a non-empty list replaces every point and returns early, skipping the log.
		if (points == null) {
		} else if (points.isEmpty() == true) {
		} else {
			List<LatLng> googlePoints = new ArrayList<LatLng>();
			Iterator<Point> itr = points.iterator();

			while (itr.hasNext()) {
				Point point = itr.next();
				// Copies the values in latitude then longitude order, the same order getPoints
				// reads them back in.
				LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
				googlePoints.add(latlng);
			}

			this.mPolyline.setPoints(googlePoints);
			return;
		}
		Log.d(TAG, "point list is invalid.");
	}

	@Override
	public float getWidth() {
		float width = this.mPolyline.getWidth();
		return width;
	}

	@Override
	public void setWidth(float width) {
		this.mPolyline.setWidth(width);
	}

	@Override
	public void remove() {
		this.mPolyline.remove();
	}
}
