package com.sec.android.automotive.drivelink.location.geolocation;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.manager.location.geolocation.RequestGeoLocation;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Geolocation class. To request Geolocation information
 * @brief geolocation management class
 */
public class Geolocation {
	/**
	 * TAG to log message
	 */
	private static final String TAG = "GeoLocation";
	/**
	 * Object RequestGeoLocation
	 */
	private RequestGeoLocation mRequestGeoLocation = null;
	/**
	 * Object Geolocation
	 */
	private static Geolocation mInstance = null;
	
	/**
	 * Get location manager instance
	 * @return Geolocation mInstance 
	 */
	public static Geolocation getInstance() {
		Log.d(TAG, "Geolocation getInstance");
		// Created on the first call and cached, so every caller shares this instance and its
		// single RequestGeoLocation.
		if (mInstance == null) {
			mInstance = new Geolocation();
		}
		
		return mInstance;
	}
	
	/**
	 * Geolocation constructor
	 */
	private Geolocation() {
		Log.d(TAG, "Geolocation constructor");
		mRequestGeoLocation = new RequestGeoLocation();
	}
	
	/**
	 * Check if gps or network is enabled
	 * @param context
	 * @return true if provider is enabled
	 */
	public boolean isProviderEnabled(Context context) {
		return mRequestGeoLocation.isProviderEnabled(context);
	}
	
	/**
	 * Geolocation request with time out
	 * @param context Context
	 * @param timeout request time out
	 * @param listener Geolocation listener
	 * @return Is location is successfully requested
	 */
	public boolean requestGeolocation(Context context, long timeout,
			RequestGeoLocation.OnResponseRequestGeolocation listener) {
		// All callers share one RequestGeoLocation, so any earlier request is stopped and its
		// listener replaced; only the latest caller's listener stays set.
		mRequestGeoLocation.stop();
		mRequestGeoLocation.setResponseListener(listener);
		return mRequestGeoLocation.execute(context, timeout);
	}	
	
	/**
	 * Geolocation listener without time out
	 * @param context Context
	 * @param listener Geolocation listener
	 * @return Is location is successfully requested
	 */
	protected boolean requestGeolocation(Context context, RequestGeoLocation.OnResponseRequestGeolocation listener) {
		// Same stop-then-replace order as the timeout variant, but no timeout is passed to
		// execute.
		mRequestGeoLocation.stop();
		mRequestGeoLocation.setResponseListener(listener);
		return mRequestGeoLocation.execute(context);
	}

}
