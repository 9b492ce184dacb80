/*
 * A single shared helper that hands a destination to the navigation map from MapFactory.
 * startNavigation stores the location's name, address and coordinates. If the map needs an origin,
 * it first asks RequestGeoLocation for the current position and carries on in reponse; otherwise
 * it goes straight to startSequence, which prefers coordinates, then the address, then the place
 * name. A null destination, or a position fix that fails or times out, opens the plain map
 * instead. These fields are shared between the start call and the later response, so a new
 * startNavigation overwrites the previous destination.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.location.geolocation.RequestGeoLocation;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Helper to start navigation.
 */
public class NavigationActivity implements RequestGeoLocation.OnResponseRequestGeolocation {

	private final String TAG = NavigationActivity.class.getSimpleName();

	/**
	 * The instance is made lazily by getInstance, and the RequestGeoLocation is kept statically
	 * and built once with this instance as its listener.
	 */
	private static NavigationActivity mNavigationActivity = null;
	private static RequestGeoLocation mRequestGeoLocation = null;

	private double mLat = 0d;
	private double mLng = 0d;
	private Context mContext = null;
	private NavigationMap mNavigation;
	private String mAddress;
	private String mPlaceName;

	private NavigationActivity() {
	}

	public static NavigationActivity getInstance() {
		if (mNavigationActivity == null) {
			mNavigationActivity = new NavigationActivity();
		}
		return mNavigationActivity;
	}

	public void startNavigation(Context context, DLLocation location) {
		Log.d(TAG, "Navigation activity started");
		if (context == null) {
			Log.d(TAG, "Invalid context to navigation.");
			return;
		}
		mContext = context;
		// A new navigation map is made on every call, before the null-location check, so that
		// startMap has one to use.
		mNavigation = MapFactory.newNavigationMap();
		if (location == null) {
			startMap(context);
			return;
		}

		mPlaceName = location.getLocationName();
		mAddress = location.getLocationAddress();
		mLat = location.getLatitude();
		mLng = location.getLongitude();
		if (mNavigation.isOriginNeeded()) {

			getRequestLocation().setResponseListener(this);
			// When execute returns false, only an error is logged here.
			if (!requestGeolocation()) {
				Log.e(TAG, "GPS and network providers are not enabled.");
			}
		} else {
			startSequence();
		}
	}

	protected boolean requestGeolocation(long timeout) {
		return getRequestLocation().execute(mContext, timeout);
	}

	protected boolean requestGeolocation() {
		return getRequestLocation().execute(mContext);
	}

	private RequestGeoLocation getRequestLocation() {
		if (mRequestGeoLocation != null) {
			return mRequestGeoLocation;
		}
		mRequestGeoLocation = new RequestGeoLocation(this);
		return mRequestGeoLocation;
	}

	protected boolean isFlowManagerIntent(Intent intent) {
		if (intent != null && intent.getAction() != null
				&& intent.getAction().equals("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED")
				&& intent.getExtras().getBoolean("EXTRA_FROM_FLOW_MGR", false)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Coordinates are used only when both are nonzero, so lat 37.5 with lng 0 falls through to the
	 * address. Next comes a non-empty address, and after that the place name.
	 */
	private void startSequence() {
		if (mLat != 0d && mLng != 0d) {
			startNavigation(mLat, mLng);
		} else if (mAddress != null && !mAddress.isEmpty()) {
			startNavigation(mAddress);
		} else {
			startNavigation(mPlaceName);
		}
	}

	/**
	 * Mandatory implementations. *
	 */

	@Override
	public void reponse(Location location, boolean timedOut) {
		Log.d(TAG, "onResponseRequestGeoLocation");
		// The origin comes from the fix before the destination is chosen, and a timeout or null
		// location opens the map instead.
		if (!timedOut && location != null) {
			mNavigation.setOrigin(location.getLatitude(), location.getLongitude());
			startSequence();
		} else {
			startMap(mContext);
			Log.d(TAG, "Timeout: " + timedOut);
			Log.d(TAG, "Fail to get current location.");
		}
	}

	/**
	 * The address is preferred over the place name, and the result is null when both are null or
	 * empty.
	 */
	private String getTTSParameter() {
		if (mAddress != null && !mAddress.isEmpty()) {
			return mAddress;
		} else if (mPlaceName != null && !mPlaceName.isEmpty()) {
			return mPlaceName;
		}
		return null;
	}

	private void startNavigation(double lat, double lng) {
		mNavigation.startNavigation(mContext, lat, lng, null);
	}

	/**
	 * This passes zero coordinates and the text from getTTSParameter, the address if present and
	 * otherwise the place name, as the destination.
	 */
	private void startNavigation(String address) {
		mNavigation.startNavigation(mContext, 0d, 0d, getTTSParameter());
	}

	private void startMap(Context context) {
		mNavigation.startMap(context);
	}
}
