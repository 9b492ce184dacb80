package com.sec.android.automotive.drivelink.common.map.adapted.here;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

/**
 * Starts a drive in HERE: its "here.directions" link from the present position to a position, or
 * a place search for an address.
 */
public class HereMapIntegration implements IMapIntegration {

	private static final String TAG = HereMapIntegration.class.getSimpleName();

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		if (options == null) {
			throw new IllegalArgumentException("Options can not be null.");
		}
		Uri navigation;
		if (options.isLatLngSet()) {
			navigation = Uri.parse("here.directions://v1.0/mylocation/" + options.latitude() + ","
					+ options.longitude() + "?m=d");
		} else {
			navigation = Uri.parse("geo:0,0?q=" + Uri.encode(options.address()));
		}
		Log.d(TAG, "newStartNavigationCommand " + navigation);

		Intent intent = new Intent(Intent.ACTION_VIEW, navigation);
		intent.setPackage(Maps.HERE.getMapPackage());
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
