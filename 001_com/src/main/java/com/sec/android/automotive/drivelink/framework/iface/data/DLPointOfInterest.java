package com.sec.android.automotive.drivelink.framework.iface.data;

/**
 * A place found near the route (gas station, parking lot) with three lines of display text.
 */
public abstract class DLPointOfInterest extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract String getName();

	public abstract String getAddress();

	public abstract double getDistance();

	public abstract DLLocation getLocation();

	public abstract double getPrice();

	public abstract String getInfo1();

	public abstract String getInfo2();

	public abstract String getInfo3();
}
