package com.sec.android.automotive.drivelink.common.map.adapted.tmap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public class TMapOpenIntegration implements IMapIntegration {
	private static final String TAG = TMapOpenIntegration.class.getSimpleName();
	/**
	 * Read once when the class loads; start, cancel and exit all target this package.
	 */
	private static final String TMAP_OPEN_PACKAGE_NAME = Maps.T_MAP_OPEN.getMapPackage();

	@Override
	public boolean isOriginNeeded() {
		Log.d(TAG, "isOriginNeeded");
		return false;
	}

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		Log.d(TAG, "newStartNavigationCommand");

		// options must be non-null: it is dereferenced here with no prior check.
		Log.d(TAG, "options.isAddressSet=" + options.isAddressSet() + " "
				+ options.toString());

		String tMapUrl = null;
		if (options.isLatLngSet()) {
			tMapUrl = "tmap://route?goalx=" + options.longitude() + "&goaly=" + options.latitude();
		} else {
			// Uri.encode keeps spaces and '&' in the address inside the name value.
			tMapUrl = "tmap://search?name=" + Uri.encode(options.address());
		}

		Log.i(TAG, "tMapUrl = " + tMapUrl);
		Intent i = new Intent("android.intent.action.TMAP4_START");
		i.setPackage(TMAP_OPEN_PACKAGE_NAME);
		// Lets the intent match components of the package even while it is in the stopped state.
		i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// The URL travels in the "url" extra, not as the intent's data.
		i.putExtra("url", tMapUrl);

		return i;
	}

	@Override
	public void muteNavigation(Context c)
			throws UnsupportedOperationException {
		Log.d(TAG, "muteNavigation");
	}

	@Override
	public void unmuteNavigation(Context c)
			throws UnsupportedOperationException {
		Log.d(TAG, "unmuteNavigation");
	}

	@Override
	public void cancelNavigation(Context c)
			throws UnsupportedOperationException {
		Log.d(TAG, "cancelNavigation");
		Intent i = new Intent("android.intent.action.TMAP4_END");
		i.setPackage(TMAP_OPEN_PACKAGE_NAME);
		c.sendBroadcast(i);
	}

	@Override
	public void exitNavigation(Context c)
			throws UnsupportedOperationException {
		Log.d(TAG, "exitNavigation");
		NavigationUtils.killNavigation(c, TMAP_OPEN_PACKAGE_NAME);
	}

}
