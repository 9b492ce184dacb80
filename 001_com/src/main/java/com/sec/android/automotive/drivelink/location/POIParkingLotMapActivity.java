/*
 * Opens the point-of-interest map with the parking type preset, then finishes at once, leaving no
 * screen of its own on the back stack.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.common.base.BaseLocationActivity;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class POIParkingLotMapActivity extends BaseLocationActivity {

	public final static String POI_TYPE = "poi_type";
	public static final String POI_TYPE_PARKING = "poi_parking";
	public static final String POI_TYPE_GAS = "poi_gas";
	
	public static final String STATE_LATITUDE = "latitude"; //$NON-NLS-1$
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra key and value come from PointOfInterestMapActivity, whose strings match this
		// class's own constants.
		Intent intent = new Intent(getApplicationContext(), PointOfInterestMapActivity.class);
		intent.putExtra(PointOfInterestMapActivity.POI_TYPE, PointOfInterestMapActivity.POI_TYPE_PARKING);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
		// Supplies no location listener to the base activity.
		return null;
	}
}
