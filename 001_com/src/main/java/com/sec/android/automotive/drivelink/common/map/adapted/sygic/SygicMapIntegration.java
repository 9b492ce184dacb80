/*
 * Builds the view intent that starts route guidance in the navigation package named in the code,
 * and sends broadcasts to that package to cancel or close a route. newStartNavigationCommand picks
 * a coordinate URI when latitude and longitude are set, and an address query URI otherwise. It
 * returns the intent without starting it. muteNavigation and unmuteNavigation only log, so the
 * unmute step in exitNavigation adds just a log line.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.sygic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

public class SygicMapIntegration implements IMapIntegration {
	private static final String TAG = SygicMapIntegration.class.getSimpleName();

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		Log.d(TAG, "newStartNavigationCommand");
		// A null options is rejected up front, before any getter is called.
		if (options == null) {
			throw new IllegalArgumentException("Options can not be null.");
		}
		
		StringBuilder q = new StringBuilder();
		if (options.isLatLngSet()) {
			q.append("com.sygic.aura" + "://");
			q.append("coordinate|" + options.longitude() + '|' + options.latitude() + "|drive");
		} else {
			// Uri.encode keeps spaces, commas and '&' in the address inside the q value.
			q.append("navi:0,0?q=" + Uri.encode(options.address()));
		}
		
		Log.d(TAG, "option=" + options.latitude() + " " + options.longitude() + " " + options.isAddressSet());
		
		Uri navigation = Uri.parse(q.toString());
		Intent i = new Intent(Intent.ACTION_VIEW, navigation);
		i.setPackage("com.sygic.incar");
		// NEW_TASK lets the intent be started from a non-Activity context.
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

	@Override
	public void cancelNavigation(Context c) throws UnsupportedOperationException {
		Log.d(TAG, "cancelNavigation");
		Intent cancelIntent = new Intent("com.sygic.incar.action.CANCEL_NAVIGATION");
		cancelIntent.setPackage("com.sygic.incar");
		c.sendBroadcast(cancelIntent);
	}
	
	@Override
	public void exitNavigation(final Context c) throws UnsupportedOperationException {
		unmuteNavigation(c);
		Log.d(TAG, "exitNavigation");
		
		// new Handler() binds to the calling thread's Looper, so exitNavigation must run on a
		// thread that has one. The exit broadcast is sent there 50 ms after this method returns.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent exitIntent = new Intent("com.sygic.incar.action.EXIT_REQ");
				exitIntent.setPackage("com.sygic.incar");
				c.sendBroadcast(exitIntent);
			}
		}, 50);
	}
	
	@Override
	public boolean isOriginNeeded() {
		return false;
	}
}
