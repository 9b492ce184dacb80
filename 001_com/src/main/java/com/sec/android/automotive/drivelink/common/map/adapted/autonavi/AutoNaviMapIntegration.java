package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

/**
 * Starts a route in the AutoNavi car app on the phone through its "androidamap" links, to a
 * position or to a searched place.
 */
public class AutoNaviMapIntegration implements IMapIntegration {

	private static final String TAG = AutoNaviMapIntegration.class.getSimpleName();

	public AutoNaviMapIntegration() { }

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		if (options == null) {
			throw new IllegalArgumentException("Options can not be null.");
		}
		StringBuilder uriString = new StringBuilder();
		if (options.isLatLngSet()) {
			uriString.append("androidamap://navi?sourceApplication=carmode");
			uriString.append("&lat=").append(options.latitude());
			uriString.append("&lon=").append(options.longitude());
			uriString.append("&dev=0&style=2");
		} else {
			uriString.append("androidamap://keywordNavi?sourceApplication=carmode");
			uriString.append("&keyword=").append(Uri.encode(options.address()));
			uriString.append("&style=2");
		}
		Log.d(TAG, "newStartNavigationCommand " + uriString);

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString.toString()));
		intent.setPackage(Maps.AUTONAVI.getMapPackage());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	@Override
	public boolean isOriginNeeded() {
		return false;
	}

	@Override
	public void muteNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "TTScontrol : muteNavigation");
	}

	@Override
	public void unmuteNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "TTScontrol : unmuteNavigation");
	}

	@Override
	public void cancelNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "cancelNavigation");
	}

	@Override
	public void exitNavigation(Context context) throws UnsupportedOperationException {
		Log.d(TAG, "exitNavigation");
	}
}
