/*
 * Picks a map or navigation back end from the navigation app id stored under
 * PREF_SETTINGS_MY_NAVIGATION, which is read fresh on each call with 0 as the default. For the
 * LocationMap variants, the Baidu and CMCC ids both give a BaiduMapAdapter, and every other id,
 * the default included, gives a GoogleMapAdapter. newNavigationMap passes the id on to
 * NavigationMap.createInstance, which has its own set of per-app adapters. Because the preference
 * is reread each time, maps created before and after a settings change can use different back
 * ends.
 */
package com.sec.android.automotive.drivelink.location.map;

import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.location.map.view.adapters.BaiduMapAdapter;
import com.sec.android.automotive.drivelink.location.map.view.adapters.GoogleMapAdapter;

public class MapFactory {

	public static LocationMap newLocationMap() {
		BaseSharedPreferences prefs = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext());
		int mapID = prefs.getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
		if( (NavigationUtils.APP_NAME_BAIDU_NAVI == mapID) || (NavigationUtils.APP_NAME_CMCC_NAVI == mapID)){
			return new BaiduMapAdapter();
		} else {	// other is Google
			return new GoogleMapAdapter();
		}
	}

	/**
	 * The button flag reaches only the Google adapter. With a Baidu or CMCC id, this returns the
	 * same kind of map as the no-argument version.
	 */
	public static LocationMap newLocationMap( boolean isEnableMyLocationButton ) {
		BaseSharedPreferences prefs = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext());
		int mapID = prefs.getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
		if( (NavigationUtils.APP_NAME_BAIDU_NAVI == mapID) || (NavigationUtils.APP_NAME_CMCC_NAVI == mapID)){
			return new BaiduMapAdapter();
		} else {	// other is Google
			return new GoogleMapAdapter(isEnableMyLocationButton);
		}
	}


	/**
	 * The host fragment goes to whichever adapter is chosen, so the map attaches to a fragment the
	 * caller already owns.
	 */
	public static LocationMap newLocationMap( Fragment fragment ) {
		BaseSharedPreferences prefs = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext());
		int mapID = prefs.getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
		if( (NavigationUtils.APP_NAME_BAIDU_NAVI == mapID) || (NavigationUtils.APP_NAME_CMCC_NAVI == mapID)){
			return new BaiduMapAdapter(fragment);
		} else {	// other is Google
			return new GoogleMapAdapter( fragment );
		}
	}


	/**
	 * As in the single-flag version, the Baidu branch receives only the fragment, so
	 * isMyLoacatopnBtn affects only the Google map.
	 */
	public static LocationMap newLocationMap(Fragment fragment, boolean isMyLoacatopnBtn) {
		BaseSharedPreferences prefs = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext());
		int mapID = prefs.getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
		if( (NavigationUtils.APP_NAME_BAIDU_NAVI == mapID) || (NavigationUtils.APP_NAME_CMCC_NAVI == mapID)){
			return new BaiduMapAdapter(fragment);
		} else {	// other is Google
			return new GoogleMapAdapter( fragment, isMyLoacatopnBtn );
		}
	}

	/**
	 * Creates the navigation map for the navigation app chosen in the settings.
	 */
	public static NavigationMap newNavigationMap(){
		// The raw id goes to createInstance unchanged, so an id that newLocationMap would map to
		// the Google map can get a different navigation adapter here.
		BaseSharedPreferences prefs = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext());
		int mapID = prefs.getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
		return NavigationMap.createInstance(mapID);
	}


}
