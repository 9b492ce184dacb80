/*
 * Declares string constants: the POI type extra key, its parking and gas values, a no-POI-found
 * state, and latitude and longitude keys.
 */
package com.sec.android.automotive.drivelink.location;

public class PointOfInterestMapActivity {

	public final static String POI_TYPE = "poi_type";
	public static final String POI_TYPE_PARKING = "poi_parking";
	public static final String POI_TYPE_GAS = "poi_gas";
	public static final String POI_STATE_NO_POI_FOUND = "poi_state_no_poi_found";
	
	public static final String STATE_LATITUDE = "latitude";
	public static final String STATE_LONGITUDE = "longitude";
}
