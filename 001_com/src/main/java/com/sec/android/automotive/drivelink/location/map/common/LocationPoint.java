package com.sec.android.automotive.drivelink.location.map.common;

/**
 * A point on a map, latitude and longitude in degrees.
 */
public class LocationPoint {
	private double mLatitude;
	private double mLongitude;

	public LocationPoint() {
	}

	public LocationPoint(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}
}
