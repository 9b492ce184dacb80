/*
 * Reports the device location for a weather request. The argument is ignored, and the returned
 * Bundle holds "latitude" and "longitude" doubles when AppUtility finds a location, or is empty
 * when it finds none.
 */
package com.samsung.vsf.database30;

import android.location.Location;
import android.os.Bundle;

import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

public class WeatherDataHandler {

	/**
	 * Both fields keep the last coordinates found across calls; a failed lookup leaves them
	 * unchanged.
	 */
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	private Location latlong;

	public Object dataActionExecutor(Object object){
		latlong = AppUtility.getLatLong(N66_CommonHandler.getApplicationContext());
		Bundle weatherBundle = new Bundle();
		if (latlong != null) {
			latitude = latlong.getLatitude();
			longitude = latlong.getLongitude();
			weatherBundle.putDouble("latitude", latitude);
			weatherBundle.putDouble("longitude", longitude);
		}
		return weatherBundle;
	}

}
