/*
 * Builds an https "/ul" view intent that starts navigation in the package given by Maps.WAZE,
 * using coordinates when they are set and an address query otherwise. Both branches end with
 * "navigate=yes". The caller receives the intent and starts it. The other four interface methods
 * do no work toward the package. Mute, unmute, cancel and exit only log, and isOriginNeeded
 * returns false.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.waze;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

public class WazeMapIntegration implements IMapIntegration {
	private static final String TAG = WazeMapIntegration.class.getSimpleName();

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		Log.d(TAG, "newStartNavigationCommand");
		// A null options is rejected before any getter is read.
		if (options == null) {
			throw new IllegalArgumentException("Options can not be null.");
		}

		StringBuilder q = new StringBuilder();

		if (options.isLatLngSet()) {
			q.append("https://waze.com").append(
					"/ul?ll=");
			q.append(options.latitude()).append(',').append(options.longitude());
			q.append('&');
			q.append("navigate=yes");
		} else {
			q.append("https://waze.com").append(
					"/ul?q=");
			// Uri.encode keeps commas, spaces and '&' in the address inside the q value, so
			// "navigate=yes" stays a separate parameter.
			q.append(Uri.encode(options.address()));
			q.append('&');
			q.append("navigate=yes");
		}

		Log.d(TAG, "option=" + options.latitude() + " " + options.longitude()
				+ " " + options.isAddressSet());
		Log.d(TAG, "q.toString(): " + q.toString());
		Log.d(TAG, "Uri.parse(q.toString(): " + Uri.parse(q.toString()));

		Uri navigation = Uri.parse(q.toString());
		Intent i = new Intent(Intent.ACTION_VIEW, navigation);
		// setPackage keeps the https URI from resolving to any other app that handles the link.
		i.setPackage(Maps.WAZE.getMapPackage());
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return i;
	}

	@Override
	public void muteNavigation(Context c) throws UnsupportedOperationException {
		Log.d(TAG, "TTScontrol : muteNavigation");
	}

	@Override
	public void unmuteNavigation(Context c) throws UnsupportedOperationException {
		Log.d(TAG, "TTScontrol : unmuteNavigation");
	}

	/**
	 * Cancel and exit send nothing, so a started route keeps running after these calls.
	 */
	@Override
	public void cancelNavigation(Context c) throws UnsupportedOperationException {
		Log.d(TAG, "cancelNavigation");
	}
	
	@Override
	public void exitNavigation(final Context c) throws UnsupportedOperationException {
		Log.d(TAG, "exitNavigation");
	}
	
	@Override
	public boolean isOriginNeeded() {
		return false;
	}
}
