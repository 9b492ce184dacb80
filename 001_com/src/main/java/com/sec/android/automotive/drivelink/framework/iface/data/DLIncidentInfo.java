package com.sec.android.automotive.drivelink.framework.iface.data;

/**
 * A traffic incident on the route (smart alert).
 */
public abstract class DLIncidentInfo extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract int getType();

	public abstract String getFullDescription();

	public abstract double getDistance();

	public abstract double getDelayImpactDistance();

	public abstract double getLatitude();

	public abstract double getLongitude();

	public abstract Integer getEventCode();

	public abstract int getSeverity();

	public abstract double getDelayImpactFreeFlowMinutes();

	public abstract double getDelayImpactTypicalMinutes();
}
