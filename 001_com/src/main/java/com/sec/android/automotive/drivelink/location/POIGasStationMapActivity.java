/*
 * A redirect screen: on creation it opens PointOfInterestMapActivity with POI_TYPE set to
 * POI_TYPE_GAS and finishes itself, so the gas-station map takes its place.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.common.base.BaseLocationActivity;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class POIGasStationMapActivity extends BaseLocationActivity {

	/**
	 * These are extra keys and values for PointOfInterestMapActivity; here only POI_TYPE and
	 * POI_TYPE_GAS are used.
	 */
	public static final String STATE_LATITUDE = "latitude";
	public static final String POI_TYPE = "poi_type";
	public static final String STATE_LONGITUDE = "longitude";
	public static final String POI_TYPE_PARKING = "poi_parking";
	public static final String POI_TYPE_GAS = "poi_gas";

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		Intent parkingIntent = new Intent(getApplicationContext(), PointOfInterestMapActivity.class);
		parkingIntent.putExtra(POI_TYPE, POI_TYPE_GAS);
		startActivity(parkingIntent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
		// Returning null means this screen gives the base class no location listener.
		return null;
	}

}
