package com.sec.android.automotive.drivelink.common.map.adapted.tmap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public class TMapSktIntegration implements IMapIntegration {
	private static final String TAG = TMapSktIntegration.class.getSimpleName();
	/**
	 * Read at class load; start, cancel and exit all address this package.
	 */
	private static final String TMAP_SKT_PACKAGE_NAME = Maps.T_MAP_SKT.getMapPackage();

	@Override
	public boolean isOriginNeeded() {
		Log.d(TAG, "isOriginNeeded");
		return false;
	}

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		Log.d(TAG, "newStartNavigationCommand");

		// options must be non-null; this first dereference is not guarded.
		Log.d(TAG, "iptions.isAddressSet=" + options.isAddressSet() + " "
				+ options.toString());

		String tMapUrl = null;
		if (options.isLatLngSet()) {
			tMapUrl = "tmap://route?goalx=" + options.longitude() + "&goaly=" + options.latitude();
		} else {
			// The address is encoded so its spaces or '&' stay inside the name value.
			tMapUrl = "tmap://search?name=" + Uri.encode(options.address());
		}

		Log.i(TAG, "tMapUrl = " + tMapUrl);
		Intent i = new Intent("android.intent.action.TMAP4_START");
		// Lets the intent reach components of the package even while it is stopped.
		i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		i.putExtra("url", tMapUrl);
		i.setPackage(TMAP_SKT_PACKAGE_NAME);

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
		i.setPackage(TMAP_SKT_PACKAGE_NAME);
		c.sendBroadcast(i);

	}

	@Override
	public void exitNavigation(Context c)
			throws UnsupportedOperationException {
		Log.d(TAG, "exitNavigation");
		NavigationUtils.killNavigation(c, TMAP_SKT_PACKAGE_NAME);
	}
}
