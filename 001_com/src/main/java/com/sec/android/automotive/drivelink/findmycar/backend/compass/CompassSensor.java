package com.sec.android.automotive.drivelink.findmycar.backend.compass;

import android.content.Context;

/**
 * This class is to update degree when sensor is changed.
 * Each device backend should have their own compass sensor.
 * If there are any interruptions related compass, you should create new compass class extended this class.
 */
public abstract class CompassSensor {
	protected Context mContext;
	/**
	 * Subclasses read this. It stays null until setCompassListerner is called, so check it before
	 * use.
	 */
	protected ICompassListener mCompassListener;
	
	public CompassSensor(Context context) {
		mContext = context;
	}
	
	public void setCompassListerner(ICompassListener compassListener) {
		mCompassListener = compassListener;
	}
	
	public abstract void beginListener();
	public abstract void endListener();
}
