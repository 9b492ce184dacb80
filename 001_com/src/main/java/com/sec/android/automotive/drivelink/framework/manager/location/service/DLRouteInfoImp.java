/*
 * Describes one computed route: total distance, travel time, arrival time, incidents along the
 * way, route points, per-segment travel time entries and a polyline string. Setting the travel
 * time also sets the arrival time from the current clock. Travel time entries can be set as a
 * whole list or appended one at a time.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service;

import com.sec.android.automotive.drivelink.framework.iface.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLRouteInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLRouteTravelTimeInfo;

import java.util.ArrayList;
import java.util.List;

public class DLRouteInfoImp extends DLRouteInfo {

	private static final long serialVersionUID = 8958943603629944537L;

	/**
	 * Traffic level codes 0 to 5; nothing in this class reads them.
	 */
	public final static int TRAFFIC_FREE_FLOW = 0;
	public final static int TRAFFIC_MODERATE = 1;
	public final static int TRAFFIC_HEAVY = 2;
	public final static int TRAFFIC_STOP_AND_GO = 3;
	public final static int TRAFFIC_CLOSED = 4;
	public final static int TRAFFIC_UNKNOWN = 5;

	private double totalDistance;

	/**
	 * Counted in minutes, because setTravelTime multiplies it by 60 * 1000 to get milliseconds.
	 */
	private int travelTime;

	/**
	 * Epoch milliseconds, computed from System.currentTimeMillis.
	 */
	private long arrivalTime;

	private List<DLIncidentInfo> incidents;

	private List<DLLocation> routePoints;

	private List<DLRouteTravelTimeInfo> travelTimeInfo;

	private String polyline;

	public DLRouteInfoImp() {
		// Starts as an empty list so addTravelTimeInfoItem can append before any set call.
		// Incidents, route points and polyline stay null until their setters run.
		travelTimeInfo = new ArrayList<DLRouteTravelTimeInfo>();
	}

	@Override
	public double getTotalDistance() {
		return totalDistance;
	}

	@Override
	public int getTravelTime() {
		return travelTime;
	}

	@Override
	public long getArrivalTime() {
		return arrivalTime;
	}

	@Override
	public List<DLIncidentInfo> getIncidents() {
		return incidents;
	}

	@Override
	public List<DLLocation> getRoutePoints() {
		return routePoints;
	}

	@Override
	public List<DLRouteTravelTimeInfo> getTravelTimeInfo() {
		return travelTimeInfo;
	}

	@Override
	public String getPolyline() {
		return polyline;
	}

	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
		// The clock is read when this method is called. For a travel time of 30, 1,800,000 ms is
		// added to the current time, and a later setArrivalTime call replaces that value.
		setArrivalTime(System.currentTimeMillis() + travelTime * 60 * 1000);
	}

	public void setArrivalTime(long arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setIncidents(List<DLIncidentInfo> incidents) {
		this.incidents = incidents;
	}

	public void setRoutePoints(List<DLLocation> routePoints) {
		this.routePoints = routePoints;
	}

	public void setTravelTimeInfo(List<DLRouteTravelTimeInfo> travelTimeInfo) {
		// Replaces the list, so addTravelTimeInfoItem then appends to the list passed in here.
		// Passing null makes the next addTravelTimeInfoItem throw NullPointerException.
		this.travelTimeInfo = travelTimeInfo;
	}

	public void addTravelTimeInfoItem(DLRouteTravelTimeInfo item) {
		// Adds to whatever list the field holds at that moment: the constructor's list, or the
		// last one given to setTravelTimeInfo.
		travelTimeInfo.add(item);
	}

	public void setPolyline(String polyline) {
		this.polyline = polyline;
	}
}
