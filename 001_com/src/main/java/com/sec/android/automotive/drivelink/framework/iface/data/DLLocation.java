package com.sec.android.automotive.drivelink.framework.iface.data;

import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;

public abstract class DLLocation extends DLObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A position is usable when the latitude lies in -90..90 and the longitude in -180..180
	 * degrees; the 9999.0 that a new location starts with is neither.
	 */
	public static boolean isValidCoords(double latitude, double longitude) {
		return latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0;
	}

	public abstract DLLocationType getLocationType();

	public abstract String getLocationName();

	public abstract void setLocationName(String locationName);

	public abstract String getLocationAddress();

	public abstract void setLocationAddress(String locationAddress);

	public abstract String getLocationID();

	public abstract void setLocationID(String locationID);

	public abstract double getLatitude();

	public abstract void setLatitude(double latitude);

	public abstract double getLongitude();

	public abstract void setLongitude(double longitude);

	public abstract long getTimestamp();

	public abstract int getCount();

	public abstract boolean isValidCoords();

	public abstract boolean isValidAddres();

	public abstract boolean isSamePosition(DLLocation location);
}
