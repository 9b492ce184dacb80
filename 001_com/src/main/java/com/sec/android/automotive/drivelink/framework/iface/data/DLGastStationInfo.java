package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLGastStationInfo extends DLPointOfInterest {

	private static final long serialVersionUID = 1L;
}
