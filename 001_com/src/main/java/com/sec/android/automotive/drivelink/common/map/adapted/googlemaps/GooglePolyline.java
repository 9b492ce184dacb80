package com.sec.android.automotive.drivelink.common.map.adapted.googlemaps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.sec.android.automotive.drivelink.common.map.adapter.IPolyline;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Adapts a Google Maps Polyline to IPolyline. Every call goes straight to the wrapped polyline,
 * converting between LatLng and Point where needed.
 */
class GooglePolyline implements IPolyline {

	private static transient boolean[] $jacocoData = null;

	private static final String TAG = GooglePolyline.class.getSimpleName();

	private Polyline mPolyline;

	static {
		$jacocoInit()[18] = true;
	}

	public GooglePolyline(Polyline polyline) {
		boolean[] probes = $jacocoInit();
		// Rejecting null here lets every other method use mPolyline without checks.
		if (polyline == null) {
			IllegalArgumentException iae = new IllegalArgumentException();
			probes[0] = true;
			throw iae;
		}

		mPolyline = polyline;
		probes[1] = true;
	}

	public Polyline getPolyline() {
		boolean[] probes = $jacocoInit();
		Polyline polyline = mPolyline;
		probes[2] = true;
		return polyline;
	}

	@Override
	public int getColor() {
		boolean[] probes = $jacocoInit();
		int color = mPolyline.getColor();
		probes[3] = true;
		return color;
	}

	@Override
	public void setColor(int color) {
		boolean[] probes = $jacocoInit();
		this.mPolyline.setColor(color);
		probes[4] = true;
	}

	@Override
	public String getId() {
		boolean[] probes = $jacocoInit();
		String id = this.mPolyline.getId();
		probes[5] = true;
		return id;
	}

	@Override
	public List<Point> getPoints() {
		// Builds a new list on each call, so editing it does not change the line; use setPoints
		// for that.
		boolean[] probes = $jacocoInit();
		List<Point> points = new ArrayList<Point>();
		Iterator<LatLng> itr = mPolyline.getPoints().iterator();
		probes[6] = true;

		while (itr.hasNext()) {
			LatLng latlng = itr.next();
			Point point = new Point(latlng.latitude, latlng.longitude);
			points.add(point);
			probes[7] = true;
		}

		probes[8] = true;
		return points;
	}

	@Override
	public void setPoints(List<Point> points) {
		boolean[] probes = $jacocoInit();
		// Null or empty input only logs and leaves the current points in place, so this method
		// cannot clear a line.
		if (points == null) {
			probes[9] = true;
		} else if (points.isEmpty() == true) {
			probes[10] = true;
		} else {
			List<LatLng> googlePoints = new ArrayList<LatLng>();
			Iterator<Point> itr = points.iterator();
			probes[12] = true;

			while (itr.hasNext()) {
				Point point = itr.next();
				// LatLng clamps latitude to [-90, 90] and wraps longitude into [-180, 180). For
				// example, Point(95, 190) becomes LatLng(90, -170).
				LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
				googlePoints.add(latlng);
				probes[13] = true;
			}

			// The whole converted list is applied in one call, so the line never shows a partial
			// set of points.
			this.mPolyline.setPoints(googlePoints);
			probes[14] = true;
			return;
		}
		Log.d(TAG, "point list is invalid.");
		probes[11] = true;
	}

	@Override
	public float getWidth() {
		boolean[] probes = $jacocoInit();
		float width = this.mPolyline.getWidth();
		probes[15] = true;
		return width;
	}

	@Override
	public void setWidth(float width) {
		boolean[] probes = $jacocoInit();
		this.mPolyline.setWidth(width);
		probes[16] = true;
	}

	@Override
	public void remove() {
		boolean[] probes = $jacocoInit();
		this.mPolyline.remove();
		probes[17] = true;
	}

	private static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = Offline.getProbes(8322405636605869401L, "com/sec/android/automotive/drivelink/common/map/adapted/googlemaps/GooglePolyline", 19);
			$jacocoData = probes;
		}
		return probes;
	}
}
