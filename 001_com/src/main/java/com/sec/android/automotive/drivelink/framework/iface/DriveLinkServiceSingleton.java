package com.sec.android.automotive.drivelink.framework.iface;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;

/**
 * Holds the one DriveLinkServiceInterface of the process. It is created on first use and dropped
 * by delDriveLinkServiceInterface after terminate, so the next use starts a fresh one.
 */
public class DriveLinkServiceSingleton {

	private static DriveLinkServiceInterface mDriveLinkServiceInterface = null;

	public static synchronized DriveLinkServiceInterface getDriveLinkServiceInterface() {
		if (mDriveLinkServiceInterface == null) {
			mDriveLinkServiceInterface = new DriveLinkServiceInterfaceImp();
		}
		return mDriveLinkServiceInterface;
	}

	public static synchronized void delDriveLinkServiceInterface() {
		mDriveLinkServiceInterface = null;
	}
}
