/*
 * Accumulates route points and mirrors them onto a map Polyline, dropping any point closer than a
 * tolerance to the last kept point. Each accepted point redraws the polyline with the full list
 * and makes it visible.
 */
package com.sec.android.automotive.drivelink.location.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoogleGraphicRoute implements IGraphicRoute, Serializable{
	
	private static final long serialVersionUID = 5835798401670114231L;
	
	private final Polyline polyline;
	private final List<LatLng> points;

	public GoogleGraphicRoute(Polyline polyline){
		this.polyline = polyline;
		this.points = new ArrayList<LatLng>();
	}
	
	@Override
	public void addPoint(double latitude, double longitude) {
		// The default tolerance is five times METER_THRESHOLD.
		addPoint(latitude,longitude, METER_THRESHOLD * 5);
	}

	@Override
	public void addPoint(double latitude, double longitude, double tolerance) {
		LatLng currPoint = new LatLng(latitude, longitude);
		// The first point is always kept. Later points are measured against the last kept point,
		// not the last submitted one, so small moves add up until the distance reaches the
		// tolerance; a distance exactly equal to it is kept.
		if(!points.isEmpty()){
			LatLng lastPoint = points.get(points.size()-1);
			double distance = CommonUtil.getDistance(lastPoint.latitude, lastPoint.longitude, currPoint.latitude, currPoint.longitude);
			if(Math.abs(distance) < tolerance){
				return;
			}
		}
		points.add(currPoint);
		updateRoute();
	}
	
	private void updateRoute(){
		polyline.setPoints(points);
		polyline.setVisible(true);
	}

}
