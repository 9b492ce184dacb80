package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLParkingLotInfo extends DLPointOfInterest {

	private static final long serialVersionUID = 1L;

	public abstract int getOccupancyPercentage();
}
