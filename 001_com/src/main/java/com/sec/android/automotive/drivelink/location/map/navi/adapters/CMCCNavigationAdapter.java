/*
 * Navigation adapter for the PCK_CMCC_NAVI package: it launches a fixed action that carries the
 * target as string extras and needs no origin. startMap opens the app with no target.
 * startNavigation packs the target into a NaviMultiParcelable for startMultiWindowWithIndicator,
 * and startMultiNavi launches the route when the parcel's isStartMap is 1. If a launch throws, the
 * store page for the stored map ID opens instead.
 */
package com.sec.android.automotive.drivelink.location.map.navi.adapters;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class CMCCNavigationAdapter extends NavigationMap {

	private static final String INTENT_ACTION_NAV = "com.cmcc.cmnavi.action.NAV";
	private static final String KEY_LATITUTDE = "latitude";
	private static final String KEY_LONGTITUDE = "longtitude";

	public CMCCNavigationAdapter() {
		setNeedOrigin(false);
	}

	/**
	 * Coordinates are sent as strings from Double.toString, so 39.9 goes as 39.9 and no locale
	 * formatting applies.
	 */
	public Intent getNavigationIntent(double lat, double lng) {
		Intent runMap = new Intent();
		runMap.setAction(INTENT_ACTION_NAV);
		runMap.putExtra(KEY_LATITUTDE, Double.toString(lat));
		runMap.putExtra(KEY_LONGTITUDE, Double.toString(lng));
		runMap.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
		return runMap;
	}

	@Override
	public void startMap(Context context) {
		super.startMap(context);
		Intent runMap = new Intent();
		runMap.setAction(INTENT_ACTION_NAV);
		runMap.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			runMap = setMultiWindowIntentToNavi(runMap);
			context.startActivity(runMap);
		} catch (Exception e) {
			int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION",
					0);

			Intent goToMarket = getInstallNavigationApp(mapID);
			if (goToMarket != null) {
				context.startActivity(goToMarket);
			} else {
				Log.e("Error CMCC Navi", "Error on starting CMCC Navigation Intent");
			}
		}
	}

	@Override
	public boolean startMultiNavi(Context context, NaviMultiParcelable data) {
		boolean isTerminate = true;

		// Only isStartMap 1 launches; 0 or any other value does nothing and returns true. False
		// comes back only when the launch throws.
		if (!(data.isStartMap == 0)) {
			if (data.isStartMap == 1) {
				try {
					context.getString(R.string.prompt_launching_navigation);
					Intent runMap = getNavigationIntent(data.mLat, data.mLng);
					runMap = setMultiWindowIntentToNavi(runMap);
					context.startActivity(runMap);
				} catch (Exception e) {
					isTerminate = false;
					int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION",
							0);

					Intent goToMarket = getInstallNavigationApp(mapID);
					if (goToMarket != null) {
						context.startActivity(goToMarket);
					} else {
						Log.e("Error CMCC Navi", "Error on starting CMCC Navigation Intent");
					}
				}
			}
		}
		return isTerminate;
	}

	@Override
	public void startNavigation(Context context, double lat, double lng, String address) {
		// The raw address, not a formatted prompt, is passed as the spoken text.
		NaviMultiParcelable mMultiParcel = new NaviMultiParcelable(context, lat, lng, address);
		startMultiWindowWithIndicator(context, false, address, mMultiParcel);
	}

	@Override
	public String getNaviPackageName() {
		return NavigationUtils.PCK_CMCC_NAVI;
	}
}
