package com.sec.android.automotive.drivelink.framework.iface.data;

/**
 * One travel-time entry of a route.
 */
public abstract class DLRouteTravelTimeInfo extends DLObject {

	private static final long serialVersionUID = 1L;
}
