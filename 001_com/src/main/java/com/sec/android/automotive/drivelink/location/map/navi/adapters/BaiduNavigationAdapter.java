/*
 * Navigation adapter for the PCK_BAIDU_NAVI package: it builds intent URIs carrying an origin and
 * a destination and launches them through the multi-window path of NavigationMap. startNavigation
 * and startMap pack their request into a NaviMultiParcelable and hand it to
 * startMultiWindowWithIndicator. startMultiNavi turns a parcel into one of three URIs: the plain
 * map, a search by name, or a route by coordinates. Exceptions other than URISyntaxException while
 * building or starting the intent open the store page for the stored map ID.
 */
package com.sec.android.automotive.drivelink.location.map.navi.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.net.URISyntaxException;
import java.util.Locale;

public class BaiduNavigationAdapter extends NavigationMap {

	private static final String TAG = "BaiduNavigationAdapter";

	/**
	 * Takes the destination as text, so this form is used when no target coordinates are known;
	 * the two %f fields are the origin.
	 */
	private static final String PLACE_SEARCH_INTENT = "intent://map/direction?origin=%f,%f&destination=%s"
			+ "&mode=driving&referer=samsung|drivelink#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

	private static final String OPEN_NAVIGATION = "intent://map/direction?origin=%f,%f&destination=%f,%f&mode=driving&referer=samsung|drivelink#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
	private static final String OPEN_MAP = "intent://map/line?coordtype=&zoom=&region=&name=&src=samsung|drivelink#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

	/**
	 * Marks this adapter as needing an origin, since getOrigin is read to build both route URIs.
	 */
	public BaiduNavigationAdapter() {
		setNeedOrigin(true);
	}

	public Intent getNavigationIntent(double targetLat, double targetLon) {
		Intent runMap = null;
		// Locale.US keeps a dot as the decimal separator. %f prints six decimals, so 37.5 becomes
		// 37.500000, while a comma-decimal locale would give 37,500000 and split the coordinate
		// pair wrongly.
		String openNavUri = String.format(Locale.US, OPEN_NAVIGATION, getOrigin().latitude, getOrigin().longitude, targetLat, targetLon);
		try {
			// URI_INTENT_SCHEME parses the intent: form, taking the scheme and target package from
			// the trailing Intent section. On a syntax error this method logs and returns null.
			runMap = Intent.parseUri(openNavUri, Intent.URI_INTENT_SCHEME);
			runMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} catch (URISyntaxException e) {
			Log.e("Baidu Navi", "URI Syntax Error");
			e.printStackTrace();
		}
		return runMap;
	}

	@Override
	public void startMap(Context context) {
		super.startMap(context);
		Log.d(TAG, "startMap");
		String mTts = context.getString(R.string.prompt_launching_navigation);
		NaviMultiParcelable mMultiParcel = new NaviMultiParcelable(context, "", "");
		startMultiWindowWithIndicator(context, false, mTts, mMultiParcel);
	}

	@Override
	public boolean startMultiNavi(Context context, NaviMultiParcelable data) {
		Log.d(TAG, "startMultiNavi");
		boolean isTerminate = true;

		// A null parcel returns false without launching anything. isStartMap 0 opens the plain
		// map, and any other value starts a route or a search.
		if (data == null || !(data.isStartMap == 0)) {

			if (data == null) {
				isTerminate = false;
			} else {

				try {
					Intent runMap = null;
					String openNavUri = OPEN_NAVIGATION;
					// Both coordinates exactly 0.0 mean there is no target position. In that case
					// the destination text in mTts is URI-encoded and searched from the current
					// origin; for example, a space becomes %20.
					if (data.mLat == 0.0 && data.mLng == 0.0) {
						openNavUri = String.format(Locale.US, PLACE_SEARCH_INTENT, getOrigin().latitude, getOrigin().longitude, Uri.encode(data.mTts));
						runMap = Intent.parseUri(openNavUri, Intent.URI_INTENT_SCHEME);
						runMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else {
						// Replaces the adapter's origin with the static origin held by
						// NaviMultiParcelable before getNavigationIntent reads it.
						setOrigin(NaviMultiParcelable.mOriginLat, NaviMultiParcelable.mOriginLng);
						Log.d(TAG, "multi origin lat: " + NaviMultiParcelable.mOriginLat + ", lng: " + NaviMultiParcelable.mOriginLng);
						Log.d(TAG, "startBaidu");
						runMap = getNavigationIntent(data.mLat, data.mLng);
					}
					runMap = setMultiWindowIntentToNavi(runMap);
					if (runMap != null) {
						context.startActivity(runMap);
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					isTerminate = false;
					int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION",
							0);

					Intent goToMarket = getInstallNavigationApp(mapID);
					if (goToMarket != null) {
						context.startActivity(goToMarket);
					} else {
						Log.e("Error Baidu Navi", "Error on starting Baidu Navigation Intent");
					}
				}
			}

		} else {
			Log.d(TAG, "startMultiNavi startMap");
			try {
				Intent runMap = null;
				String openMap = OPEN_MAP;
				runMap = Intent.parseUri(openMap, Intent.URI_INTENT_SCHEME);
				runMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				runMap = setMultiWindowIntentToNavi(runMap);
				if (runMap != null) {
					context.startActivity(runMap);
				}
			} catch (URISyntaxException e) {
				Log.e(TAG, "URISyntaxException");
				e.printStackTrace();
			} catch (Exception e) {
				// Unlike the route branch, this handler opens the store page but leaves
				// isTerminate true.
				Log.e(TAG, "Exception");
				e.printStackTrace();
				int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance()).getValue("PREF_SETTINGS_MY_NAVIGATION",
						0);

				Intent goToMarket = getInstallNavigationApp(mapID);
				if (goToMarket != null) {
					context.startActivity(goToMarket);
				} else {
					Log.e("Error Baidu Navi", "Error on starting Baidu Navigation Intent");
				}
			}
		}

		return isTerminate;
	}

	@Override
	public void startNavigation(Context context, double lat, double lng, String address) {
		// With no origin set, this only logs. Otherwise it launches only when the
		// MULTI_WINDOW_ENABLE feature is on. The spoken prompt comes from getTTSText, but the
		// parcel's mTts gets the raw address, which startMultiNavi searches for when the
		// coordinates are 0.0.
		Log.d(TAG, "startNavigation");
		if (getOrigin() == null) {
			Log.d(TAG, "Origin is null.");
		} else {
			Log.d(TAG, "origin lat: " + getOrigin().latitude + ", lng: " + getOrigin().longitude);
			String mTts = getTTSText(context, address);

			if (DLFeatures.isTrue("MULTI_WINDOW_ENABLE")) {
				NaviMultiParcelable mMultiParcel = new NaviMultiParcelable(context, lat, lng, address);
				mMultiParcel.setOrigin(getOrigin().latitude, getOrigin().longitude);
				mMultiParcel.mTts = address;
				startMultiWindowWithIndicator(context, false, mTts, mMultiParcel);
			}
		}
	}

	/**
	 * Wraps a non-empty address in the prompt_nav_directions string; null or empty input comes
	 * back unchanged.
	 */
	private String getTTSText(Context context, String address) {
		Log.d(TAG, "getTTSText");

		// TTS Message
		String mTts = address;
		if (mTts != null && !mTts.isEmpty()) {
			mTts = context.getResources().getString(R.string.prompt_nav_directions, mTts);
		}

		return mTts;
	}

	@Override
	public String getNaviPackageName() {
		return NavigationUtils.PCK_BAIDU_NAVI;
	}
}
