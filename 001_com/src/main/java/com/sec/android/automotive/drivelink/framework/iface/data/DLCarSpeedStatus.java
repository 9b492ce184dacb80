package com.sec.android.automotive.drivelink.framework.iface.data;

import android.location.Location;

public abstract class DLCarSpeedStatus extends DLObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Speed bands bounded by the slow and fast thresholds of the driving manager.
	 */
	public static enum CarSpeedStatus {
		CAR_SPEED_STATUS_STOPPED,
		CAR_SPEED_STATUS_SLOW,
		CAR_SPEED_STATUS_FAST
	}

	public abstract CarSpeedStatus getCarSpeedStatus();

	public abstract float getActualSpeed();

	public abstract Location getLocation();
}
