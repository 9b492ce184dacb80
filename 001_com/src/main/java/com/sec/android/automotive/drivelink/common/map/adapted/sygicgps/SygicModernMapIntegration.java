/*
 * Builds a view intent that starts guidance in the navigation package named in the code, and sends
 * broadcasts to that same package to cancel or exit. newStartNavigationCommand puts either
 * coordinates or the address into one "coordinate|...|drive" or "address|...|drive" URI. The
 * intent is returned to the caller, not started here. muteNavigation and unmuteNavigation only
 * log, so exitNavigation's first call does no work.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.sygicgps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

public class SygicModernMapIntegration implements IMapIntegration {
	private static final String TAG = SygicModernMapIntegration.class.getSimpleName();

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		Log.d(TAG, "newStartNavigationCommand");
		// A null options is rejected before any getter is called.
		if (options == null) {
			throw new IllegalArgumentException("Options can not be null.");
		}
		
		StringBuilder q = new StringBuilder();
		if (options.isLatLngSet()) {
			q.append("com.sygic.aura://coordinate|").append(options.longitude()).append('|').append(options.latitude()).append("|drive");
		} else {
			// The address is appended as given, with no Uri.encode, between "address|" and
			// "|drive".
			q.append("com.sygic.aura://address|").append(options.address()).append("|drive");
		}
		
		Log.d(TAG, "option=" + options.latitude() + " " + options.longitude() + " " + options.isAddressSet());
		
		Uri navigation = Uri.parse(q.toString());

		Intent i = new Intent(Intent.ACTION_VIEW, navigation);
		i.setPackage("com.sygic.aura");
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
		Intent cancelIntent = new Intent("com.sygic.aura.action.CANCEL_NAVIGATION");
		cancelIntent.setPackage("com.sygic.aura");
		c.sendBroadcast(cancelIntent);
	}
	
	@Override
	public void exitNavigation(final Context c) throws UnsupportedOperationException {
		unmuteNavigation(c);
		Log.d(TAG, "exitNavigation");
		
		// The Handler uses the calling thread's Looper, so the caller needs one; the exit
		// broadcast goes out 50 ms later on that thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent exitIntent = new Intent("com.sygic.aura.action.EXIT_REQ");
				exitIntent.setPackage("com.sygic.aura");
				c.sendBroadcast(exitIntent);
			}
		}, 50);
	}
	
	@Override
	public boolean isOriginNeeded() {
		return false;
	}
}
