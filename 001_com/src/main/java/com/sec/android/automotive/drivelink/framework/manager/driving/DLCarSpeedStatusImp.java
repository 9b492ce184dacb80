/*
 * Holds a speed category, a measured speed and a Location, all set once in the constructor. The
 * overridden DLCarSpeedStatus accessors return these values unchanged.
 */
package com.sec.android.automotive.drivelink.framework.manager.driving;

import android.location.Location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;

public class DLCarSpeedStatusImp extends DLCarSpeedStatus {
	private CarSpeedStatus mCarSpeedStatus;
	private float mActualSpeed;
	private Location mLocation;
	
	/**
	 * No argument is checked. The Location reference is stored as given, so later changes to that
	 * object are visible through getLocation.
	 */
	public DLCarSpeedStatusImp(CarSpeedStatus carSpeedStatus, float actualSpeed, Location location) {
		super();
		this.mCarSpeedStatus = carSpeedStatus;
		this.mLocation = location;
		this.mActualSpeed = actualSpeed;
	}
	
	@Override
	public CarSpeedStatus getCarSpeedStatus() {
		return mCarSpeedStatus;
	}
	
	@Override
	public float getActualSpeed() { 
		return mActualSpeed; 
	}

	@Override
	public Location getLocation() {
		return mLocation;
	}

}
