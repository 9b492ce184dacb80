package com.sec.android.automotive.drivelink.framework.iface.data;

import java.util.List;

public abstract class DLRouteInfo extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract double getTotalDistance();

	public abstract int getTravelTime();

	public abstract long getArrivalTime();

	public abstract List<DLIncidentInfo> getIncidents();

	public abstract List<DLLocation> getRoutePoints();

	public abstract List<DLRouteTravelTimeInfo> getTravelTimeInfo();

	public abstract String getPolyline();
}
